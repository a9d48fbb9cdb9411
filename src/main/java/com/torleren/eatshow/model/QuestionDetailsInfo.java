/*
 * Answer of ApiWrapper.helpQuestionDetail for one question id: title and answer text, both
 * read-only.
 */
package com.torleren.eatshow.model;

import java.io.Serializable;

/**
 * A help question with its answer.
 */
public class QuestionDetailsInfo implements Serializable {
    private String help_title;
    private String help_content;

    public String getHelp_title() {
        return help_title;
    }

    public String getHelp_content() {
        return help_content;
    }
}
