/*
 * Carries one multiple-choice exercise: up to five option texts, the right option code, its
 * explanation, a question type and the user's pick. Every field is fixed at construction except
 * user_answer, which setUser_answer replaces, so the same object holds both the key and the
 * response.
 */
package com.renraro.version.bean;

/**
 * One in-class exercise: answer_data is the right option ("1" to "5"), answer_content the
 * explanation, user_answer the option the user picked.
 */
public class QuizExerciseBean {
    private String question_id;
    private String answer_content;
    private String answer_data;
    private String title;
    private String select_a;
    private String select_b;
    private String select_c;
    private String select_d;
    private String select_e;
    private String type;
    /**
     * This is the only field with a setter. All others cannot change once the constructor has run.
     */
    private String user_answer;

    /**
     * All eleven arguments are Strings taken by position. Swapping two of them, such as
     * answer_content and answer_data, still compiles but mislabels the exercise.
     */
    public QuizExerciseBean(String question_id, String answer_content, String answer_data, String title, String select_a,
                            String select_b, String select_c, String select_d, String select_e, String type, String user_answer) {
        this.question_id = question_id;
        this.answer_content = answer_content;
        this.answer_data = answer_data;
        this.title = title;
        this.select_a = select_a;
        this.select_b = select_b;
        this.select_c = select_c;
        this.select_d = select_d;
        this.select_e = select_e;
        this.type = type;
        this.user_answer = user_answer;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public String getAnswer_content() {
        return answer_content;
    }

    public String getAnswer_data() {
        return answer_data;
    }

    public String getTitle() {
        return title;
    }

    public String getSelect_a() {
        return select_a;
    }

    public String getSelect_b() {
        return select_b;
    }

    public String getSelect_c() {
        return select_c;
    }

    public String getSelect_d() {
        return select_d;
    }

    public String getSelect_e() {
        return select_e;
    }

    public String getUser_answer() {
        return user_answer;
    }

    public void setUser_answer(String user_answer) {
        this.user_answer = user_answer;
    }
}
