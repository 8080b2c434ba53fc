package app.model.module

/**
 * A styled module whose text the user writes; textToDraw is that text with its date patterns
 * formatted.
 */
interface TextModuleApi : StyledModule {
    var text: String
    var textToDraw: String
}
