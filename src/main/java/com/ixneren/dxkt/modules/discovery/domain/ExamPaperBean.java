package com.ixneren.dxkt.modules.discovery.domain;

/**
 * Reply of ktiku port/paper/getPaper; DoProblemsActivity fetches it but reads nothing from it yet.
 */
public class ExamPaperBean {
}
