/*
 * Declares one callback that receives a clicked video as a non-null Object.
 */
package com.belralio.interfaces;

import android.support.annotation.NonNull;

public interface OnVideoClickListener
{
    void onVideoClick(@NonNull Object video);
}
