/*
 * Holds an ordered list of attachment file paths that callers add to, remove from by index, and
 * read back.
 */
package com.dortelin.huadu.utils;

import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件容器
 */
public class Container_Attachment {
    private List<String> list_filePath;

    public Container_Attachment(){
        this.list_filePath = new ArrayList<>();
    }

    public void addAttachment(String filePath){
        // Null and duplicate paths are stored as given.
        this.list_filePath.add(filePath);
    }

    public void removeAttachment(int index){
        if(!CheckEmptyUtils.isEmpty(this.list_filePath)){
            // An index past the end is clamped to the last entry. For example, with 3 paths, index
            // 7 removes index 2. A negative index is not clamped, so remove throws.
            if(index > (list_filePath.size() - 1)){
                index = list_filePath.size() - 1;
            }
            list_filePath.remove(index);
        }
    }

    public int getAttachmentSize(){
        return CheckEmptyUtils.isEmpty(this.list_filePath)? 0 : list_filePath.size();
    }

    /**
     * Returns the internal list itself, so changes made through it affect this container.
     */
    public List<String> getList_filePath(){
        return list_filePath;
    }
}
