/*
 * An empty public class that declares no fields, methods or behaviour.
 */
package com.bumptech.glide.annotation.compiler;

public class GlideIndexer_GlideExtension_com_example_shareapp_glide_AppExtension {
}
