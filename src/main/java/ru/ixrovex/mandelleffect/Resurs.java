/*
 * Supplies the quiz content as parallel data: the constructor reads five string arrays once, and
 * findResurs returns 28 drawable ids in a fixed order. resetQuiz joins entry i of every array with
 * photo i into one Question, so all of them must stay aligned by index.
 */
package ru.ixrovex.mandelleffect;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

public class Resurs {
    private Context context;
    List<Question> persons;
    String[] title;
    String[] opis;
    String[] button1;
    String[] button2;
    String[] answertrue;

    /**
     * The arrays are read from resources when the object is built, so resetQuiz sees the arrays
     * for the current locale and configuration.
     */
    public Resurs(Context context) {
        Resources res = context.getResources();
        title = res.getStringArray(R.array.titleString);
        opis = res.getStringArray(R.array.titleStringO);
        button1 = res.getStringArray(R.array.button1);
        button2 = res.getStringArray(R.array.button2);
        answertrue = res.getStringArray(R.array.answerTrue);
    }
    /**
     * Returns a new list on each call; position i pairs with title[i], so adding a question means
     * adding both string entries and an image at the same position.
     */
    public List<Integer> findResurs(){
        List<Integer> listPhoto = new ArrayList<Integer>();
        listPhoto.add(R.drawable.img1);
        listPhoto.add(R.drawable.img2);
        listPhoto.add(R.drawable.img3);
        listPhoto.add(R.drawable.img4);
        listPhoto.add(R.drawable.img5);
        listPhoto.add(R.drawable.img6);
        listPhoto.add(R.drawable.img7);
        listPhoto.add(R.drawable.img8);
        listPhoto.add(R.drawable.img9);
        listPhoto.add(R.drawable.img10);
        listPhoto.add(R.drawable.img11);
        listPhoto.add(R.drawable.img12);
        listPhoto.add(R.drawable.img13);
        listPhoto.add(R.drawable.img14);
        listPhoto.add(R.drawable.img15);
        listPhoto.add(R.drawable.img16);
        listPhoto.add(R.drawable.img17);
        listPhoto.add(R.drawable.img18);
        listPhoto.add(R.drawable.img19);
        listPhoto.add(R.drawable.img20);
        listPhoto.add(R.drawable.img21);
        listPhoto.add(R.drawable.img22);
        listPhoto.add(R.drawable.img23);
        listPhoto.add(R.drawable.img24);
        listPhoto.add(R.drawable.img25);
        listPhoto.add(R.drawable.img26);
        listPhoto.add(R.drawable.img27);
        listPhoto.add(R.drawable.img28);

        return listPhoto;
    }

}
