/*
 * Data is a list of VersionInfo rather than a single object, so an empty list must be handled.
 */
package com.dortelin.huadu.bean.response;

import com.dortelin.huadu.bean.VersionInfo;
import java.util.List;

public class Response_GetVersion extends Response_Base_NoData {
    private List<VersionInfo> data;

    public List<VersionInfo> getData() {
        return data;
    }
}
