/*
 * Loads sort entries from sort.data through FileUtil.readJson and GsonUtils, caches them in one
 * list on a shared instance, and finds entries by promptId.
 */
package com.landevia.xzzj.anchor;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.network.bean.SortInfo;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class SortRepository {


    private static volatile SortRepository instance;

    public static SortRepository getInstance() {
        // Double-checked locking; the volatile field lets other threads see a fully built
        // instance.
        if (instance == null) {
            // 第一次检查
            synchronized (SortRepository.class) {
                // 第二次检查
                if (instance == null) {
                    instance = new SortRepository();
                }
            }
        }
        return instance;
    }

    List<SortInfo> sorts = new ArrayList<>();

    public List<SortInfo> getSorts() {
        // The file is read only while the cache is empty, so a file that yields no sorts is read
        // again on every call.
        if (sorts.isEmpty()) {
            SortInfo sortData = GsonUtils.jsonToBean(FileUtil.readJson(BaseApplication.getInstance(), "sort.data"), SortInfo.class);
            sorts.addAll(sortData.sorts);
        }
        return sorts;
    }

    public SortInfo findByPromptId(String promptId) {
        for (SortInfo sort : getSorts()) {
            // Called on promptId, so a null argument throws NullPointerException; the first match
            // wins and null is returned when none matches.
            if (promptId.equals(sort.promptId)) {
                return sort;
            }
        }
        return null;
    }
}
