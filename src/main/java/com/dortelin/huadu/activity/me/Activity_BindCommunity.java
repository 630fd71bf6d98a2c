/*
 * An empty activity; all of its behavior comes from Activity_Base.
 */
package com.dortelin.huadu.activity.me;

import com.dortelin.huadu.activity.Activity_Base;

public class Activity_BindCommunity extends Activity_Base {
}
