package org.cocos2dx.HappyHeroes;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
