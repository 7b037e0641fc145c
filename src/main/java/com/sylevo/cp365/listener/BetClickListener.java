package com.sylevo.cp365.listener;

/**
 * The expert-plan buy tap under the name the expert list fragments import; the list adapter takes
 * the callback package's type.
 */
public interface BetClickListener extends com.sylevo.cp365.callback.BetClickListener {
}
