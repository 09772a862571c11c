package com.galbeto.dateles.data.model.response;

/**
 * The developer payload of a purchase: who bought it.
 */
public class PayExtraData {
    public String username;
}
