/*
 * Stand-in for the SuperSLiM library's linear section layout: only its id, which the result
 * adapters pass to LayoutManager.LayoutParams.setSlm.
 */
package com.tonicartos.superslim;

public class LinearSLM {

    public static final int ID = 1;
}
