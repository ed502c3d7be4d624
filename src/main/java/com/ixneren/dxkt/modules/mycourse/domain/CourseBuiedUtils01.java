package com.ixneren.dxkt.modules.mycourse.domain;

/**
 * Element type of XpathJson.getCourseBuiedUtils01; no code calls that parser or reads this class.
 */
public class CourseBuiedUtils01 {
}
