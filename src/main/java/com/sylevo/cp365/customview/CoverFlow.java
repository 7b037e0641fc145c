/*
 * Installs a cover-flow page transformer on a ViewPager, using values gathered by a fluent
 * Builder. The constructor copies the builder's rotation, scale, spacing and alpha into final
 * fields and applies the CoverTransformer at once, so the effect is fixed at build time. Any
 * setter that is not called leaves its value at 0f.
 */
package com.sylevo.cp365.customview;

import android.support.v4.view.ViewPager;

public class CoverFlow {
    private final ViewPager viewPager;
    private final float rotation;
    private final float scale;
    private final float spacing;
    private final float alpha;



    public CoverFlow(Builder builder) {
        // A null builder is rejected with an exception rather than leaving the fields unset.
        if (builder == null) {
            throw new IllegalArgumentException("A non-null CoverFlow.Builde must be provided");
        }
        this.viewPager = builder.viewPager;
        this.rotation = builder.rotation;
        this.scale = builder.scale;
        this.spacing = builder.spacing;
        this.alpha = builder.alpha;
        // Without a view pager, build still returns an object but installs no transformer.
        if (viewPager != null) {
            // Passing false keeps the pager's normal child drawing order.
            viewPager.setPageTransformer(false, new CoverTransformer(rotation, scale, spacing,alpha));
        }
    }

    /**
     * Every setter returns the same builder, so calls can be chained in any order before build.
     */
    public static class Builder {
        private ViewPager viewPager;
        private float rotation;
        private float scale;
        private float spacing;
        private float alpha;



        public Builder setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }



        public Builder setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }



        public CoverFlow build() {
            return new CoverFlow(this);
        }

        public Builder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public Builder setSpacing(float spacing) {
            this.spacing = spacing;
            return this;
        }

        public Builder setAlpha(float alpha) {
            this.alpha = alpha;
            return this;
        }

    }
}
