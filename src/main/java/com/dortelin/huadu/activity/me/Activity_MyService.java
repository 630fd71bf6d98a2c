/*
 * Reuses the service record list unchanged, overriding only getTitleId to show the My Service
 * title.
 */
package com.dortelin.huadu.activity.me;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.manager.Activity_Service_Record;

/**
 * 我的服务（"我的"页进入）：与物业页的服务记录是同一列表，只是标题不同
 */
public class Activity_MyService extends Activity_Service_Record {

    @Override
    protected int getTitleId() {
        return R.string.me_myService;
    }
}
