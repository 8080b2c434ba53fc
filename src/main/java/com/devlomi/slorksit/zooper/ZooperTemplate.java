package com.devlomi.slorksit.zooper;

import i.b.c.j_2;

/**
 * Adds no members of its own; all behaviour comes from j_2.
 */
public class ZooperTemplate extends j_2 {
}
