/*
 * Holds one quiz item: the question text, the explanation shown after a wrong tap, the two button
 * labels, the correct answer as text and a drawable id. Correctness is decided elsewhere by
 * comparing the correct-answer text with each button label, not by a stored button number.
 */
package ru.ixrovex.mandelleffect;

public class Question {
    /**
     * Set by resetQuiz to the item's position in the Resurs arrays.
     */
    long id;

    private String mTitle, mOpis, mButton1, mButton2, mAnswerTrue;
    private int mPhotoId;

    public Question(long ID,String title,String Opis, String button1, String button2, String AnswerTrue,int photoId) {
        id = ID;
        mTitle = title;
        mOpis = Opis;
        mButton1 = button1;
        mButton2 = button2;
        mAnswerTrue = AnswerTrue;

        // A drawable resource id that updateQuestion passes to setImageResource.
        mPhotoId = photoId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getOpis() {
        return mOpis;
    }

    public void setOpis(String opis) {
        this.mOpis = opis;
    }

    public String getButton1() {
        return mButton1;
    }

    public void setButton1(String mButton1) {
        this.mButton1 = mButton1;
    }

    public String getButton2() {
        return mButton2;
    }

    public void setButton2(String mButton2) {
        this.mButton2 = mButton2;
    }

    public String getAnswerTrue() {
        return mAnswerTrue;
    }

    public void setAnswerTrue(String mAnswerTrue) {
        this.mAnswerTrue = mAnswerTrue;
    }

    public int getPhotoId() {
        return mPhotoId;
    }

    public void setPhotoId(int photoId) {
        this.mPhotoId = photoId;
    }
}
