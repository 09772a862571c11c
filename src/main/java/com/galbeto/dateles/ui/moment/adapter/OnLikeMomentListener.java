/*
 * Callbacks MomentAdapter fires to like or unlike the moment at a row position.
 */
package com.galbeto.dateles.ui.moment.adapter;

public interface OnLikeMomentListener {
    void setLikeMoment(int momentId, int postion);
    void cancelLikeMoment(int momentId, int postion);
}
