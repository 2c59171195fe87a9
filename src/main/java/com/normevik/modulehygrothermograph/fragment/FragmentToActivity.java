package com.normevik.modulehygrothermograph.fragment;

/**
 * An event handed from a fragment or dialog to its activity: a code and its data (may be null).
 */
public interface FragmentToActivity {
    void onEvent(int code, Object data);
}
