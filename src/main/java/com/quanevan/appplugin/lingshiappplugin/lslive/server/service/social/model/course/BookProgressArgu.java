/*
 * Holder that nests one BookProgressArguBean under the field name BookProgressArgu; the
 * constructor and setter just replace that reference.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course;

public class BookProgressArgu {

    private BookProgressArguBean BookProgressArgu;

    public BookProgressArgu(BookProgressArguBean BookProgressArgu) {
        this.BookProgressArgu = BookProgressArgu;
    }

    public BookProgressArguBean getBookProgressArgu() {
        return BookProgressArgu;
    }

    public void setBookProgressArgu(BookProgressArguBean BookProgressArgu) {
        this.BookProgressArgu = BookProgressArgu;
    }

}
