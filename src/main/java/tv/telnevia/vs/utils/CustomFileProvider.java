/*
 * Subclasses FileProvider without changes, giving the app its own provider class.
 */
package tv.telnevia.vs.utils;

import androidx.core.content.FileProvider;

public class CustomFileProvider extends FileProvider {}
