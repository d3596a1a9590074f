package ru.pelraro.android.mytarget.core.enums;

/**
 * The sections of an ads model.
 */
public enum SectionType {
	STANDARD
}
