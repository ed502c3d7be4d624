package com.renraro.version.bean;

/**
 * One user of the study ranking (element of data.user_top_ten in the
 * port/ucenter/user_study_ranking reply) as RankListCallback keeps it; nothing reads its fields.
 */
public class RankBean {
}
