package ru.pelraro.android.mytarget.core.models;

import ru.pelraro.android.mytarget.core.enums.SectionType;
import ru.pelraro.android.mytarget.core.models.sections.StandardSection;

/**
 * What the answers to one ad request hold, by section; the standard section is the only one.
 */
public class AdsModel {
	private final StandardSection standardSection = new StandardSection();

	public StandardSection getSection(SectionType type) {
		return standardSection;
	}
}
