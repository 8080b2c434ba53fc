package com.devlomi.slorksit.zooper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Adds no members of its own; all behaviour comes from AppCompatActivity.
 */
public class ZooperTemplate extends AppCompatActivity {
}
