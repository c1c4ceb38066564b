/*
 * Gives each grade a male and a female drawable resource id and looks a grade up by its position.
 */
package com.ai.qibo.dao.enums;

import com.ai.qibo.R;

/**
 * Level icons by grade (GradeUtil.getGradeByExp gives 0..10): tagmale and tagfemale by sex,
 * drawableId where the lists show one icon for both.
 */
public enum SExpEnum {
    LV0(R.drawable.level_male_0, R.drawable.level_female_0),
    LV1(R.drawable.level_male_1, R.drawable.level_female_1),
    LV2(R.drawable.level_male_2, R.drawable.level_female_2),
    LV3(R.drawable.level_male_3, R.drawable.level_female_3),
    LV4(R.drawable.level_male_4, R.drawable.level_female_4),
    LV5(R.drawable.level_male_5, R.drawable.level_female_5),
    LV6(R.drawable.level_male_6, R.drawable.level_female_6),
    LV7(R.drawable.level_male_7, R.drawable.level_female_7),
    LV8(R.drawable.level_male_8, R.drawable.level_female_8),
    LV9(R.drawable.level_male_9, R.drawable.level_female_9),
    LV10(R.drawable.level_male_10, R.drawable.level_female_10);

    public final int drawableId;
    public final int tagmale;
    public final int tagfemale;

    /**
     * drawableId copies tagmale, so the shared icon is always the male one.
     */
    SExpEnum(int tagmale, int tagfemale) {
        this.drawableId = tagmale;
        this.tagmale = tagmale;
        this.tagfemale = tagfemale;
    }

    /**
     * values()[grade] relies on declaration order, LV0 first, so grade 3 gives LV3; a grade
     * outside 0..10 throws ArrayIndexOutOfBoundsException.
     */
    public static SExpEnum getStrawExpByGrade(int grade) {
        return values()[grade];
    }
}
