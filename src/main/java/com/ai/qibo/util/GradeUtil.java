package com.ai.qibo.util;

/**
 * User level 0..10 from experience points.
 */
public class GradeUtil {
    private static final long[] GRADE_EXP = {0, 10, 50, 100, 200, 400, 800, 1500, 3000, 6000, 10000};

    /**
     * Thresholds ascend, so the last one reached wins. For example, exp 250 passes 0 through 200
     * and gives grade 4; negative exp gives 0.
     */
    public static int getGradeByExp(long exp) {
        int grade = 0;
        for (int i = 0; i < GRADE_EXP.length; i++) {
            if (exp >= GRADE_EXP[i]) {
                grade = i;
            }
        }
        return grade;
    }
}
