/*
 * Stand-in for the SuperSLiM library's LayoutManager, which no package registry serves. It holds
 * only the layout parameters that the result adapters set on their rows (section header flag,
 * section layout id and the section's first position); no layout is done here.
 */
package com.tonicartos.superslim;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class LayoutManager {

    public static class LayoutParams extends RecyclerView.LayoutParams {

        public boolean isHeader;
        private int slm;
        private int firstPosition;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * Copies the given parameters, keeping the section fields when they are already ours.
         */
        public static LayoutParams from(ViewGroup.LayoutParams source) {
            LayoutParams lp = new LayoutParams(source);
            if (source instanceof LayoutParams) {
                lp.isHeader = ((LayoutParams) source).isHeader;
                lp.slm = ((LayoutParams) source).slm;
                lp.firstPosition = ((LayoutParams) source).firstPosition;
            }
            return lp;
        }

        public void setSlm(int slm) {
            this.slm = slm;
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }
    }
}
