package com.galbeto.dateles.selectPhoto.utils;

import com.galbeto.dateles.selectPhoto.engine.ImageEngine;

/**
 * The picker's image engine (Glide). A single shared instance.
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }
}
