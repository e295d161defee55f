package com.braderen.product.utility;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;

// Applies the super and sub fonts to parts of a fragment name, depending on where its special
// characters ('(', '-', '/', '*', 'o' and the letters A, X, B, C, Y, Z and a, x, b, c, y, z) fall.
public class Utility {
    /**
     * Applies the fonts in place to fragName and hands back the same object. A null fragName
     * throws NullPointerException at the first toString(). A name with none of the special
     * characters comes back with no font runs. A later applyFont on an overlapping range replaces
     * the font an earlier call set there, so the order of the steps below decides the result.
     */
    public static HSSFRichTextString getScriptedFragmentName(HSSFFont superfont, HSSFFont subfont, HSSFRichTextString fragName){
        // The name is split first on '(' and then on '-'. When there is a '(', every run that
        // would end at the end of the name ends at the first '(' instead, so the bracketed tail
        // keeps the base font. applyFont only changes fonts, not characters, so positions read
        // from toString() before and after a call agree. All ranges are end-exclusive.
        if(fragName.toString().indexOf('(') ==-1){
            if(fragName.toString().indexOf('-') ==-1){

                    // The super prefix is only tried when some capital letter sits after position
                    // 0. A name that starts with its only capital, such as "A3", gets no super run
                    // here. For "2A3" the run is [0,1), the "2".
                    if(fragName.toString().indexOf('A') > 0 ||
                            fragName.toString().indexOf('X') > 0 ||
                            fragName.toString().indexOf('B') > 0 ||
                            fragName.toString().indexOf('C') > 0 ||
                            fragName.toString().indexOf('Y') > 0 ||
                            fragName.toString().indexOf('Z') > 0 ) {
                        if(fragName.toString().indexOf('/') == -1) {
                            // The first letter found in the order A, X, B, C, Y, Z decides the
                            // split, not the leftmost one. In "2X3A4" the 'A' wins, so "2X3" goes
                            // super and "4" later goes sub.
                            if(fragName.toString().indexOf('A') != -1)
                                fragName.applyFont(0,fragName.toString().indexOf('A'),superfont);
                            else if(fragName.toString().indexOf('X') != -1)
                                fragName.applyFont(0,fragName.toString().indexOf('X'),superfont);
                            else if(fragName.toString().indexOf('B') != -1)
                                fragName.applyFont(0,fragName.toString().indexOf('B'),superfont);
                            else if(fragName.toString().indexOf('C') != -1)
                                fragName.applyFont(0,fragName.toString().indexOf('C'),superfont);
                            else if(fragName.toString().indexOf('Y') != -1)
                                fragName.applyFont(0,fragName.toString().indexOf('Y'),superfont);
                            else if(fragName.toString().indexOf('Z') != -1)
                                fragName.applyFont(0,fragName.toString().indexOf('Z'),superfont);
                        }
                        else if(fragName.toString().indexOf('/') > -1){
                            // With a '/', the prefix capital must come before the '/', so this
                            // super run stays in the part before it.
                            if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A') < fragName.toString().indexOf('/'))
                                fragName.applyFont(0,fragName.toString().indexOf('A'),superfont);
                            else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X') < fragName.toString().indexOf('/'))
                                fragName.applyFont(0,fragName.toString().indexOf('X'),superfont);
                            else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B') < fragName.toString().indexOf('/'))
                                fragName.applyFont(0,fragName.toString().indexOf('B'),superfont);
                            else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C') < fragName.toString().indexOf('/'))
                                fragName.applyFont(0,fragName.toString().indexOf('C'),superfont);
                            else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y') < fragName.toString().indexOf('/'))
                                fragName.applyFont(0,fragName.toString().indexOf('Y'),superfont);
                            else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z') < fragName.toString().indexOf('/'))
                                fragName.applyFont(0,fragName.toString().indexOf('Z'),superfont);
                        }
                    }
                // After a '/', the text from just past the '/' up to the first capital letter at
                // or after it goes super. For "2A3/4B5" the '/' is at 3 and the 'B' at 5, so [4,5)
                // makes "4" superscript.
                if(fragName.toString().indexOf('/') > -1){
                    if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('A',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('X',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('B',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('C',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Y',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Z',fragName.toString().indexOf('/')),superfont);

                }
                // With no '/', everything from just past the capital letter to the end of the name
                // is subscript. For "2A3" that is [2,3), the "3".
                if(fragName.toString().indexOf('/') == -1){
                    if(fragName.toString().indexOf('A')!=-1)
                        fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('X') != -1)
                        fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('B') != -1)
                        fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('C') != -1)
                        fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('Y') != -1)
                        fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('Z') != -1)
                        fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().length(),subfont);

                }
                else if(fragName.toString().indexOf('/') > -1){
                    // With a '/', the first capital's sub run stops at the '/' and is applied only
                    // if at least one character lies between them. For "2A3/4B5" this is the "3".
                    if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('/'),subfont);

                    // The test only checks that the letter occurs at or after the '/'. The run
                    // starts past that letter's last occurrence in the whole name and goes to the
                    // end. For "2A3/4B5" it is [6,7), the "5".
                    if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('A')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('X')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('B')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('C')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('Y')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('Z')+1,fragName.toString().length(),subfont);

                }
                    // This '*'/'o' test runs whether or not a '/' was found, and the else further
                    // down pairs with it, not with the '/' tests above. It must stay after the
                    // capital-letter subscript, because its super run has to override that
                    // subscript. For "2A3x5*2" the sub run first covers positions 2 to 6, then the
                    // final "2" is set to super, then "5", between 'x' and '*', is set to sub
                    // again.
                    if(fragName.toString().lastIndexOf('*') != -1 || fragName.toString().lastIndexOf('o') != -1){
                        if(fragName.toString().lastIndexOf('*') > -1){
                            fragName.applyFont(fragName.toString().lastIndexOf('*')+1,fragName.toString().length(),superfont);

                            // Lower-case letters are looked up over the whole name, in the fixed
                            // order a, x, b, c, y, z. The sub run ends at the first '*', not the
                            // last. For "x5*2" the "5" becomes subscript and, with the step above,
                            // the "2" superscript.
                            if(fragName.toString().indexOf('a') != -1)
                                fragName.applyFont(fragName.toString().indexOf('a')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('x') != -1)
                                fragName.applyFont(fragName.toString().indexOf('x')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('b') != -1)
                                fragName.applyFont(fragName.toString().indexOf('b')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('c') != -1)
                                fragName.applyFont(fragName.toString().indexOf('c')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('y') != -1)
                                fragName.applyFont(fragName.toString().indexOf('y')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('z') != -1)
                                fragName.applyFont(fragName.toString().indexOf('z')+1,fragName.toString().indexOf('*'),subfont);
                        }
                        else if(fragName.toString().lastIndexOf('o') > -1){
                            // Unlike the '*' case, this range starts at the last 'o' itself, so
                            // the 'o' also takes the super font, while a '*' stays outside its
                            // run.
                            fragName.applyFont(fragName.toString().lastIndexOf('o'),fragName.toString().length(),superfont);
                            if(fragName.toString().indexOf('a') != -1)
                                fragName.applyFont(fragName.toString().indexOf('a')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('x') != -1)
                                fragName.applyFont(fragName.toString().indexOf('x')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('b') != -1)
                                fragName.applyFont(fragName.toString().indexOf('b')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('c') != -1)
                                fragName.applyFont(fragName.toString().indexOf('c')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('y') != -1)
                                fragName.applyFont(fragName.toString().indexOf('y')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('z') != -1)
                                fragName.applyFont(fragName.toString().indexOf('z')+1,fragName.toString().indexOf('o'),subfont);
                        }
                    }
                else{
                    // With neither '*' nor 'o', the sub run goes from just past the first
                    // lower-case letter found to the end of the name.
                    if(fragName.toString().indexOf('a') != -1)
                        fragName.applyFont(fragName.toString().indexOf('a')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('x') != -1)
                        fragName.applyFont(fragName.toString().indexOf('x')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('b') != -1)
                        fragName.applyFont(fragName.toString().indexOf('b')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('c') != -1)
                        fragName.applyFont(fragName.toString().indexOf('c')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('y') != -1)
                        fragName.applyFont(fragName.toString().indexOf('y')+1,fragName.toString().length(),subfont);
                    else if(fragName.toString().indexOf('z') != -1)
                        fragName.applyFont(fragName.toString().indexOf('z')+1,fragName.toString().length(),subfont);
                }




            }
            else if(fragName.toString().indexOf('-') > -1){
                // With a '-' and no '(', the super prefix must end at a capital letter that comes
                // before the first '-'. '*', 'o' and the lower-case letters are not looked at in
                // this branch. For "2A3-4", "2" goes super, "3" sub, and "-4" keeps the base font.
                if(fragName.toString().indexOf('A') > 0 ||
                        fragName.toString().indexOf('X') > 0 ||
                        fragName.toString().indexOf('B') > 0 ||
                        fragName.toString().indexOf('C') > 0 ||
                        fragName.toString().indexOf('Y') > 0 ||
                        fragName.toString().indexOf('Z') > 0 ) {

                    // A capital after the '-' fails the test, so the chain moves on to the next
                    // letter in the fixed order.
                    if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('A'),superfont);
                    else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('X'),superfont);
                    else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('B'),superfont);
                    else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('C'),superfont);
                    else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('Y'),superfont);
                    else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('Z'),superfont);
                }

                // Only a capital found after the '/' and before the '-' ends this run, so a '/'
                // that comes after the '-' gives no super run here.
                if(fragName.toString().indexOf('/') > -1){

                    if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('A',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('A',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('X',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('X',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('B',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('B',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('C',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('C',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Y',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Z',fragName.toString().indexOf('/')),superfont);
                }

                // The sub run goes from past the capital letter to the first '-', and only when at
                // least one character lies between them. For "2A3-4" it is [2,3).
                if(fragName.toString().indexOf('/') == -1){
                    if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('-'),subfont);
                }

                else if(fragName.toString().indexOf('/') > -1){

                    // With a '/', the first capital's sub run stops at the '/' rather than at the
                    // '-'.
                    if (fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A') + 1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('A') + 1, fragName.toString().indexOf('/'), subfont);
                    else if (fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X') + 1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('X') + 1, fragName.toString().indexOf('/'), subfont);
                    else if (fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B') + 1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('B') + 1, fragName.toString().indexOf('/'), subfont);
                    else if (fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C') + 1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('C') + 1, fragName.toString().indexOf('/'), subfont);
                    else if (fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y') + 1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('Y') + 1, fragName.toString().indexOf('/'), subfont);
                    else if (fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z') + 1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('Z') + 1, fragName.toString().indexOf('/'), subfont);

                    // The capital found after the '/' starts a second sub run that ends at the
                    // '-'.
                    if (fragName.toString().indexOf('A', fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('A', fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('A', fragName.toString().indexOf('/')) + 1, fragName.toString().indexOf('-'), subfont);
                    else if (fragName.toString().indexOf('X', fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('X', fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('X', fragName.toString().indexOf('/')) + 1, fragName.toString().indexOf('-'), subfont);
                    else if (fragName.toString().indexOf('B', fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('B', fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('B', fragName.toString().indexOf('/')) + 1, fragName.toString().indexOf('-'), subfont);
                    else if (fragName.toString().indexOf('C', fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('C', fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('C', fragName.toString().indexOf('/')) + 1, fragName.toString().indexOf('-'), subfont);
                    else if (fragName.toString().indexOf('Y', fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Y', fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('Y', fragName.toString().indexOf('/')) + 1, fragName.toString().indexOf('-'), subfont);
                    else if (fragName.toString().indexOf('Z', fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Z', fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('Z', fragName.toString().indexOf('/')) + 1, fragName.toString().indexOf('-'), subfont);
                }

            }
        }
        else if(fragName.toString().indexOf('(') > -1){
            // The same steps as without '(', except that runs which would reach the end of the
            // name stop at the first '('. For "2A3(4)", "2" goes super, "3" sub, and "(4)" keeps
            // the base font.
            if(fragName.toString().indexOf('-') ==-1){
                if(fragName.toString().indexOf('A') > 0 ||
                        fragName.toString().indexOf('X') > 0 ||
                        fragName.toString().indexOf('B') > 0 ||
                        fragName.toString().indexOf('C') > 0 ||
                        fragName.toString().indexOf('Y') > 0 ||
                        fragName.toString().indexOf('Z') > 0 ) {
                    // Without a '/', any position of the first capital in the fixed order ends the
                    // prefix.
                    if(fragName.toString().indexOf('/') == -1) {
                        if(fragName.toString().indexOf('A') != -1)
                            fragName.applyFont(0,fragName.toString().indexOf('A'),superfont);
                        else if(fragName.toString().indexOf('X') != -1)
                            fragName.applyFont(0,fragName.toString().indexOf('X'),superfont);
                        else if(fragName.toString().indexOf('B') != -1)
                            fragName.applyFont(0,fragName.toString().indexOf('B'),superfont);
                        else if(fragName.toString().indexOf('C') != -1)
                            fragName.applyFont(0,fragName.toString().indexOf('C'),superfont);
                        else if(fragName.toString().indexOf('Y') != -1)
                            fragName.applyFont(0,fragName.toString().indexOf('Y'),superfont);
                        else if(fragName.toString().indexOf('Z') != -1)
                            fragName.applyFont(0,fragName.toString().indexOf('Z'),superfont);
                    }
                    else if(fragName.toString().indexOf('/') > -1){
                        if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A') < fragName.toString().indexOf('/'))
                            fragName.applyFont(0,fragName.toString().indexOf('A'),superfont);
                        else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X') < fragName.toString().indexOf('/'))
                            fragName.applyFont(0,fragName.toString().indexOf('X'),superfont);
                        else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B') < fragName.toString().indexOf('/'))
                            fragName.applyFont(0,fragName.toString().indexOf('B'),superfont);
                        else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C') < fragName.toString().indexOf('/'))
                            fragName.applyFont(0,fragName.toString().indexOf('C'),superfont);
                        else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y') < fragName.toString().indexOf('/'))
                            fragName.applyFont(0,fragName.toString().indexOf('Y'),superfont);
                        else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z') < fragName.toString().indexOf('/'))
                            fragName.applyFont(0,fragName.toString().indexOf('Z'),superfont);
                    }
                }
                // After a '/', the super run ends at the first capital found at or after the '/'.
                if(fragName.toString().indexOf('/') > -1){
                    if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('A',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('X',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('B',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('C',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Y',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Z',fragName.toString().indexOf('/')),superfont);

                }
                // In this branch the '*'/'o' handling sits inside the case without '/'. The case
                // with '/' has its own copy below, which searches differently.
                if(fragName.toString().indexOf('/') == -1){
                    if(fragName.toString().indexOf('A')!=-1)
                        fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('X') != -1)
                        fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('B') != -1)
                        fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('C') != -1)
                        fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('Y') != -1)
                        fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('Z') != -1)
                        fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('('),subfont);
                    if(fragName.toString().lastIndexOf('*') != -1 || fragName.toString().lastIndexOf('o') != -1){
                        if(fragName.toString().lastIndexOf('*') > -1){
                            // The super run goes from just past the last '*' up to the first '('.
                            fragName.applyFont(fragName.toString().lastIndexOf('*')+1,fragName.toString().indexOf('('),superfont);

                            if(fragName.toString().indexOf('a') != -1)
                                fragName.applyFont(fragName.toString().indexOf('a')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('x') != -1)
                                fragName.applyFont(fragName.toString().indexOf('x')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('b') != -1)
                                fragName.applyFont(fragName.toString().indexOf('b')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('c') != -1)
                                fragName.applyFont(fragName.toString().indexOf('c')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('y') != -1)
                                fragName.applyFont(fragName.toString().indexOf('y')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('z') != -1)
                                fragName.applyFont(fragName.toString().indexOf('z')+1,fragName.toString().indexOf('*'),subfont);
                        }
                        else if(fragName.toString().lastIndexOf('o') > -1){
                            // As with '*', except that the last 'o' itself is included in the
                            // super run, which ends at the first '('.
                            fragName.applyFont(fragName.toString().lastIndexOf('o'),fragName.toString().indexOf('('),superfont);
                            if(fragName.toString().indexOf('a') != -1)
                                fragName.applyFont(fragName.toString().indexOf('a')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('x') != -1)
                                fragName.applyFont(fragName.toString().indexOf('x')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('b') != -1)
                                fragName.applyFont(fragName.toString().indexOf('b')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('c') != -1)
                                fragName.applyFont(fragName.toString().indexOf('c')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('y') != -1)
                                fragName.applyFont(fragName.toString().indexOf('y')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('z') != -1)
                                fragName.applyFont(fragName.toString().indexOf('z')+1,fragName.toString().indexOf('o'),subfont);
                        }
                    }
                    else{
                        // With neither '*' nor 'o', the sub run goes from just past the first
                        // lower-case letter found to the first '('.
                        if(fragName.toString().indexOf('a') != -1)
                            fragName.applyFont(fragName.toString().indexOf('a')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('x') != -1)
                            fragName.applyFont(fragName.toString().indexOf('x')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('b') != -1)
                            fragName.applyFont(fragName.toString().indexOf('b')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('c') != -1)
                            fragName.applyFont(fragName.toString().indexOf('c')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('y') != -1)
                            fragName.applyFont(fragName.toString().indexOf('y')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('z') != -1)
                            fragName.applyFont(fragName.toString().indexOf('z')+1,fragName.toString().indexOf('('),subfont);
                    }
                }
                else if(fragName.toString().indexOf('/') > -1){
                    // The first capital's sub run stops at the '/' and needs at least one
                    // character in between.
                    if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('/'),subfont);
                    else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z')+1 < fragName.toString().indexOf('/'))
                        fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('/'),subfont);

                    // The test only checks that the letter occurs at or after the '/'. The run
                    // starts past its last occurrence and ends at the first '('.
                    if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('A')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('X')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('B')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('C')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('Y')+1,fragName.toString().indexOf('('),subfont);
                    else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1)
                        fragName.applyFont(fragName.toString().lastIndexOf('Z')+1,fragName.toString().indexOf('('),subfont);
                    if(fragName.toString().lastIndexOf('*') != -1 || fragName.toString().lastIndexOf('o') != -1){
                        if(fragName.toString().lastIndexOf('*') > -1){
                            // Here the super run starts after the first '*', while the test above
                            // uses the last one. With a single '*' the two are the same position.
                            fragName.applyFont(fragName.toString().indexOf('*')+1,fragName.toString().indexOf('('),superfont);
                            // Only lower-case letters at or after the '/' count. The sub run
                            // starts past the last occurrence of the letter found and ends at the
                            // first '*'.
                            if(fragName.toString().indexOf('a',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('a')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('x',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('x')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('b',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('b')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('c',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('c')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('y',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('y')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('z',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('z')+1,fragName.toString().indexOf('*'),subfont);
                        }
                        else if(fragName.toString().lastIndexOf('o') > -1){
                            // The super run starts at the first 'o', which it includes, and ends
                            // at the first '('.
                            fragName.applyFont(fragName.toString().indexOf('o'),fragName.toString().indexOf('('),superfont);
                            if(fragName.toString().indexOf('a',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('a')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('x',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('x')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('b',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('b')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('c',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('c')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('y',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('y')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('z',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('z')+1,fragName.toString().indexOf('o'),subfont);
                        }
                    }
                    else{
                        // With neither '*' nor 'o', the sub run goes from past the last occurrence
                        // of the lower-case letter found after the '/' up to the first '('.
                        if(fragName.toString().indexOf('a',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('a')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('x',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('x')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('b',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('b')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('c',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('c')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('y',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('y')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('z',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('z')+1,fragName.toString().indexOf('('),subfont);
                    }
                }
            }
            else if(fragName.toString().indexOf('-') > -1){
                // With both '(' and '-', the super prefix follows the same rule as in the '-'
                // branch without '(': a capital before the first '-'.
                if(fragName.toString().indexOf('A') > 0 ||
                        fragName.toString().indexOf('X') > 0 ||
                        fragName.toString().indexOf('B') > 0 ||
                        fragName.toString().indexOf('C') > 0 ||
                        fragName.toString().indexOf('Y') > 0 ||
                        fragName.toString().indexOf('Z') > 0 ) {

                    if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('A'),superfont);
                    else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('X'),superfont);
                    else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('B'),superfont);
                    else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('C'),superfont);
                    else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('Y'),superfont);
                    else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z') < fragName.toString().indexOf('-'))
                        fragName.applyFont(0,fragName.toString().indexOf('Z'),superfont);
                }
                // After a '/', the super run ends at the first capital found after the '/',
                // provided that capital comes before the '-'.
                if(fragName.toString().indexOf('/') > -1){
                    if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('A',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('A',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('X',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('X',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('B',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('B',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('C',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('C',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Y',fragName.toString().indexOf('/')),superfont);
                    else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('/')+1,fragName.toString().indexOf('Z',fragName.toString().indexOf('/')),superfont);
                }
                // Without a '/', only the sub run from the capital to the '-' is applied. '*', 'o'
                // and the lower-case letters are not looked at in this case.
                if(fragName.toString().indexOf('/') == -1){
                    if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('-'),subfont);
                    else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z')+1 < fragName.toString().indexOf('-'))
                        fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('-'),subfont);
                }
                else if(fragName.toString().indexOf('/') > -1){
                    // This step and the next apply only when the '/' comes before the '-'. For
                    // "2A3/4B5-6(7)", "2" and "4" are already super; here "3" gets [2,3) and then
                    // "5" gets [6,7), while "-6(7)" keeps the base font.
                    if(fragName.toString().indexOf('/') < fragName.toString().indexOf('-')){
                        if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A')+1 < fragName.toString().indexOf('/'))
                            fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('/'),subfont);
                        else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X')+1 < fragName.toString().indexOf('/'))
                            fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('/'),subfont);
                        else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B')+1 < fragName.toString().indexOf('/'))
                            fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('/'),subfont);
                        else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C')+1 < fragName.toString().indexOf('/'))
                            fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('/'),subfont);
                        else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y')+1 < fragName.toString().indexOf('/'))
                            fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('/'),subfont);
                        else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z')+1 < fragName.toString().indexOf('/'))
                            fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('/'),subfont);
                    }
                    // The capital found after the '/' starts a sub run that ends at the '-'.
                    if(fragName.toString().indexOf('/') < fragName.toString().indexOf('-')){
                        if(fragName.toString().indexOf('A',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('A',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('A',fragName.toString().indexOf('/'))+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('X',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('X',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('X',fragName.toString().indexOf('/'))+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('B',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('B',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('B',fragName.toString().indexOf('/'))+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('C',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('C',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('C',fragName.toString().indexOf('/'))+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Y',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('Y',fragName.toString().indexOf('/'))+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) != -1 && fragName.toString().indexOf('Z',fragName.toString().indexOf('/')) < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('Z',fragName.toString().indexOf('/'))+1,fragName.toString().indexOf('-'),subfont);
                    }
                    else if(fragName.toString().indexOf('/') > fragName.toString().indexOf('-')){
                        // When the '/' follows the '-', only a capital before the '-' starts a sub
                        // run, and that run ends at the '-'.
                        if(fragName.toString().indexOf('A') != -1 && fragName.toString().indexOf('A') < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('A')+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('X') != -1 && fragName.toString().indexOf('X') < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('X')+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('B') != -1 && fragName.toString().indexOf('B') < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('B')+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('C') != -1 && fragName.toString().indexOf('C') < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('C')+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('Y') != -1 && fragName.toString().indexOf('Y') < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('Y')+1,fragName.toString().indexOf('-'),subfont);
                        else if(fragName.toString().indexOf('Z') != -1 && fragName.toString().indexOf('Z') < fragName.toString().indexOf('-'))
                            fragName.applyFont(fragName.toString().indexOf('Z')+1,fragName.toString().indexOf('-'),subfont);
                    }
                    // In this branch the '*'/'o' handling runs only when the name has a '/'. The
                    // super run goes from just past the last '*' to the first '('.
                    if(fragName.toString().lastIndexOf('*') != -1 || fragName.toString().lastIndexOf('o') != -1){
                        if(fragName.toString().lastIndexOf('*') > -1){
                            fragName.applyFont(fragName.toString().lastIndexOf('*')+1,fragName.toString().indexOf('('),superfont);
                            // Only lower-case letters at or after the '/' count. The sub run
                            // starts past the last occurrence of the letter found and ends at the
                            // first '*'.
                            if(fragName.toString().indexOf('a',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('a')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('x',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('x')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('b',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('b')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('c',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('c')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('y',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('y')+1,fragName.toString().indexOf('*'),subfont);
                            else if(fragName.toString().indexOf('z',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('z')+1,fragName.toString().indexOf('*'),subfont);
                        }
                        else if(fragName.toString().lastIndexOf('o') > -1){
                            // The last 'o' itself is included in the super run, which ends at the
                            // first '('.
                            fragName.applyFont(fragName.toString().lastIndexOf('o'),fragName.toString().indexOf('('),superfont);
                            if(fragName.toString().indexOf('a',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('a')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('x',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('x')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('b',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('b')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('c',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('c')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('y',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('y')+1,fragName.toString().indexOf('o'),subfont);
                            else if(fragName.toString().indexOf('z',fragName.toString().indexOf('/')) != -1)
                                fragName.applyFont(fragName.toString().lastIndexOf('z')+1,fragName.toString().indexOf('o'),subfont);
                        }
                    }
                    else{
                        // With neither '*' nor 'o', the sub run goes from past the last occurrence
                        // of the lower-case letter found after the '/' to the first '('.
                        if(fragName.toString().indexOf('a',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('a')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('x',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('x')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('b',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('b')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('c',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('c')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('y',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('y')+1,fragName.toString().indexOf('('),subfont);
                        else if(fragName.toString().indexOf('z',fragName.toString().indexOf('/')) != -1)
                            fragName.applyFont(fragName.toString().lastIndexOf('z')+1,fragName.toString().indexOf('('),subfont);
                    }
                }
            }
        }
        // This is the same object that was passed in, now carrying the font runs, so a caller
        // holding fragName sees the change even without using the return value.
        return fragName;
    }
}
