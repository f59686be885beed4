package com.elvedex.common.base;

import androidx.fragment.app.Fragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the app's page fragments. Like BaseActivity it logs when a page comes to the front and
 * leaves it, under the name the page gives in getPageName.
 */
public class BaseFragment extends Fragment {

    private static final Logger logger = LoggerFactory.getLogger("BaseFragment");

    /** Name of the page in logs; pages override it. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onResume() {
        super.onResume();
        logger.info("onResume page={}", getPageName());
    }

    @Override
    public void onPause() {
        logger.info("onPause page={}", getPageName());
        super.onPause();
    }
}
