package com.normevik.modulethird.listener;

/**
 * Told the outcome of a third-party login or share; set on ThirdLoginShare.
 */
public interface PlatformActionListener {
}
