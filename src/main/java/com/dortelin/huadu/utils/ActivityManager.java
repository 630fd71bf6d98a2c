/*
 * Keeps a process-wide list of AppCompatActivity instances so other code can finish them or check
 * whether a given screen is alive. The push receiver calls someActivityExisted to decide where a
 * notification leads. Activities are added only through addActivity and removed only through
 * removeActivity or popActivity, both of which also finish them. The list is a plain ArrayList,
 * and no method here takes a lock.
 */
package com.dortelin.huadu.utils;

import android.content.ComponentName;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity管理类
 */
public class ActivityManager {

    private List<AppCompatActivity> list_activity;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    public static ActivityManager instance = new ActivityManager();

    private ActivityManager() {
        this.list_activity = new ArrayList<AppCompatActivity>();
    }

    public synchronized static ActivityManager getInstance() {
        return instance;
    }

    // 添加activity
    public void addActivity(AppCompatActivity act) {
        if (act != null) {
            // Duplicates are not checked. Adding the same activity twice stores it twice, and
            // removeActivity drops only one copy.
            this.list_activity.add(act);
        }
    }

    // 移除并finish指定activity
    public void removeActivity(AppCompatActivity act) {
        if (act != null) {
            // Only registered activities are finished; an unregistered one is left running.
            if (this.list_activity.contains(act)) {
                this.list_activity.remove(act);
                act.finish();
            }
        }
    }

    // 移除并finish当前最新的activity
    public void popActivity() {
        // Takes the most recently added entry. The list must not be empty, since get(-1) throws.
        AppCompatActivity fromList = this.list_activity.get(this.list_activity.size() - 1);
        this.removeActivity(fromList);
    }

    // finish所有activity
    public void finishAllActivity() {
        if (this.list_activity != null && this.list_activity.size() >= 0) {
            // Entries stay in the list after finish(); only removeActivity takes them out.
            for (AppCompatActivity act : this.list_activity) {
                act.finish();
            }
        }
    }

    public int getActivityNum() {
        return list_activity.size();
    }

    public boolean someActivityExisted(String className){
        // Compares against the fully qualified class name from each activity's ComponentName, the
        // same form Class.getName() gives. A null or empty argument returns false.
        if(className != null && className.length() > 0) {
            if (list_activity != null && list_activity.size() >= 0) {
                for (AppCompatActivity act : list_activity) {
                    ComponentName name = act.getComponentName();
                    String name_in_stack = name.getClassName();
                    if (className.equals(name_in_stack)) return true;
                }
            }
        }
        return false;
    }
}
