package com.ixneren.dxkt.modules.discovery.domain;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the answer sheet: a section header or one question.
 */
public class MySection extends SectionEntity<QuestionResultBean> {
    /**
     * isMore is accepted but not passed on.
     */
    public MySection(boolean isHeader, String header, boolean isMore) {
        super(isHeader, header);
    }

    /**
     * A question row; its header is left unset.
     */
    public MySection(QuestionResultBean t) {
        super(t);
    }
}
