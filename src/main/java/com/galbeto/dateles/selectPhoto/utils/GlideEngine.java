package com.galbeto.dateles.selectPhoto.utils;

import com.galbeto.dateles.selectPhoto.engine.ImageEngine;

/**
 * The image engine the screens hand to the picker. It loads nothing, as the system gallery and
 * camera draw their own screens. A single shared instance.
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine INSTANCE = new GlideEngine();

    private GlideEngine() {
    }

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }
}
