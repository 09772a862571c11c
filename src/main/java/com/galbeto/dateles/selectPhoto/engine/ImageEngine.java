package com.galbeto.dateles.selectPhoto.engine;

/**
 * Image loader handed to the picker. The system gallery and camera draw their own screens, so
 * the picker loads nothing through it.
 */
public interface ImageEngine {
}
