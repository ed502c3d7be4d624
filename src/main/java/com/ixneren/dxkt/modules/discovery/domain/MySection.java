package com.ixneren.dxkt.modules.discovery.domain;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the answer sheet: a section header (with isMore) or one question.
 */
public class MySection extends SectionEntity<QuestionResultBean> {
    private boolean more;

    public MySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
        this.more = isMore;
    }

    public MySection(QuestionResultBean t) {
        super(t);
    }

    public boolean isMore() {
        return more;
    }
}
