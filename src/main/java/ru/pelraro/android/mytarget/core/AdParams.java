package ru.pelraro.android.mytarget.core;

/**
 * The parameters of an ad request, handed on to the parser.
 */
public class AdParams {
}
