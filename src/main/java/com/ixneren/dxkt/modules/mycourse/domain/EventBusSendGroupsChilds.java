package com.ixneren.dxkt.modules.mycourse.domain;

import com.renraro.version.bean.SectionBean;
import java.util.List;

/**
 * Carries a course's chapters (groups, each with its sections) from the catalogue to the screens
 * that show or play it.
 */
public class EventBusSendGroupsChilds {
    private List<SectionBean.DataBean.DirBean> groups;
    /**
     * childs.get(i) holds the sections of groups.get(i), so both lists keep the same order and
     * length.
     */
    private List<List<SectionBean.DataBean.DirBean.JielistBean>> childs;

    public EventBusSendGroupsChilds(List<SectionBean.DataBean.DirBean> groups, List<List<SectionBean.DataBean.DirBean.JielistBean>> childs) {
        // The lists are kept, not copied; later changes by the sender show through.
        this.groups = groups;
        this.childs = childs;
    }

    public List<SectionBean.DataBean.DirBean> getGroups() {
        return groups;
    }
}
