package com.elvedex;

import com.elvedex.common.FeatureSwitch;

/**
 * What the user has been shown: the code id of the last popup ad requested.
 */
public class UserState {
    private static final String LAST_POP_CODE_ID = "last_pop_code_id";

    public static void recordCodeId(String codeId) {
        FeatureSwitch.putString(LAST_POP_CODE_ID, codeId);
    }

}
