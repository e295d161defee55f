package com.braderen.product.utility;

import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;

/**
 * Holds only a static helper and declares no fields, so nothing carries over from one call to the
 * next.
 */
public class Utility {

    // Applies super and sub script fonts to ranges of a rich text fragment name, based on the
    // marker characters '(', '-', '/', '*', 'o' and the letters A, B, C, X, Y, Z and a, b, c, x, y, z.
    public static HSSFRichTextString getScriptedFragmentName(final HSSFFont superFont, final HSSFFont subFont,
            final HSSFRichTextString fragmentName) {
        // Every range below is worked out from fresh toString() positions. applyFont changes only
        // the formatting runs and never the characters, so a position found after an earlier
        // applyFont still points at the same character. Where two ranges overlap, the later
        // applyFont replaces the font the earlier one set. Only the first '(', the first '-' and
        // the first '/' ever bound a range; later copies of them are plain text. An empty string
        // matches no marker and comes back unformatted. A null fragmentName throws a
        // NullPointerException right here. The string is split four ways: by whether '(' occurs
        // here, and by whether '-' occurs just below.
        if (fragmentName.toString().indexOf('(') == -1) {
            // Without '-', the capital subscripts run to the end of the string, or to the first
            // '/'. With '-', the first '-' becomes the right edge for capitals, and the text from
            // '-' onward keeps its font.
            if (fragmentName.toString().indexOf('-') == -1) {
                // Super script of A, B, C, X, Y, Z
                if (fragmentName.toString().indexOf('A') > 0 || fragmentName.toString().indexOf('X') > 0
                        || fragmentName.toString().indexOf('B') > 0 || fragmentName.toString().indexOf('C') > 0
                        || fragmentName.toString().indexOf('Y') > 0 || fragmentName.toString().indexOf('Z') > 0) {
                    // The enclosing test needs some capital past index 0, since a capital at index
                    // 0 has nothing before it to raise. Without a '/', the raised part runs from
                    // the start up to the chosen capital. For "3A2" this is (0, 1) = "3".
                    if (fragmentName.toString().indexOf('/') == -1) {
                        // Capitals are tried in the fixed order A, X, B, C, Y, Z, and only the
                        // first one present is used, whatever its position. For "2X3A4", A wins
                        // over the earlier X, so the raised range is (0, 3) = "2X3", not just "2".
                        // Ranges are end-exclusive, so the chosen capital keeps its own font.
                        if (fragmentName.toString().indexOf('A') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('A'), superFont);
                        } else if (fragmentName.toString().indexOf('X') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('X'), superFont);
                        } else if (fragmentName.toString().indexOf('B') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('B'), superFont);
                        } else if (fragmentName.toString().indexOf('C') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('C'), superFont);
                        } else if (fragmentName.toString().indexOf('Y') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Y'), superFont);
                        } else if (fragmentName.toString().indexOf('Z') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Z'), superFont);
                        }
                    } else if (fragmentName.toString().indexOf('/') > -1) {
                        // With a '/', only a capital whose first occurrence lies before the first
                        // '/' can end the leading superscript. A letter found only after the slash
                        // is skipped, and the next letter in the order is tried. For "2A3/4B5",
                        // this gives (0, 1) = "2".
                        if (fragmentName.toString().indexOf('A') != -1
                                && fragmentName.toString().indexOf('A') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('A'), superFont);
                        } else if (fragmentName.toString().indexOf('X') != -1
                                && fragmentName.toString().indexOf('X') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('X'), superFont);
                        } else if (fragmentName.toString().indexOf('B') != -1
                                && fragmentName.toString().indexOf('B') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('B'), superFont);
                        } else if (fragmentName.toString().indexOf('C') != -1
                                && fragmentName.toString().indexOf('C') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('C'), superFont);
                        } else if (fragmentName.toString().indexOf('Y') != -1
                                && fragmentName.toString().indexOf('Y') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Y'), superFont);
                        } else if (fragmentName.toString().indexOf('Z') != -1
                                && fragmentName.toString().indexOf('Z') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Z'), superFont);
                        }
                    }
                }
                // Runs whether or not the leading test above passed. The text between the first
                // '/' and the first chosen capital after it is raised, and the slash keeps its own
                // font. Searching from the slash's own index matches searching just after it,
                // since '/' is not one of the letters. For "2A3/4B5", only B follows the slash,
                // giving (4, 5) = "4".
                if (fragmentName.toString().indexOf('/') > -1) {
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')), superFont);
                    }
                }
                // Subscripts start one past the chosen capital, so the capital keeps its font.
                // Without a '/', they run to the end of the string. For "3A2", the result is "3"
                // raised, A unchanged and "2" lowered.
                if (fragmentName.toString().indexOf('/') == -1) {
                    if (fragmentName.toString().indexOf('A') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1,
                                fragmentName.toString().length(), subFont);
                    }
                } else if (fragmentName.toString().indexOf('/') > -1) {
                    // With a '/', the part before it is lowered only when at least one character
                    // lies between the capital and the slash. The strict "+ 1 <" keeps the range
                    // non-empty. A capital sitting right before '/' makes the chain move on to the
                    // next letter. For "2A3/4B5", this lowers (2, 3) = "3".
                    if (fragmentName.toString().indexOf('A') != -1
                            && (fragmentName.toString().indexOf('A')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && (fragmentName.toString().indexOf('X')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && (fragmentName.toString().indexOf('B')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && (fragmentName.toString().indexOf('C')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && (fragmentName.toString().indexOf('Y')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && (fragmentName.toString().indexOf('Z')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    }
                    // After the slash, the letter is picked from those that occur after '/'. The
                    // range starts past that letter's last occurrence in the whole string, which
                    // also lies after the slash, and runs to the end. This letter may differ from
                    // the one chosen before the slash. For "2A3/4B5", B at 5 gives (6, 7) = "5".
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('A') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('X') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('B') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('C') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('Y') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('Z') + 1,
                                fragmentName.toString().length(), subFont);
                    }
                }
                // Sub scripting of alphabet
                if (fragmentName.toString().lastIndexOf('*') == -1 && fragmentName.toString().lastIndexOf('o') == -1) {
                    // Lowercase letters are tried in the order a, x, b, c, y, z, searching the
                    // whole string, and this block runs after all the capital steps. With neither
                    // '*' nor 'o', everything past the first chosen lowercase letter to the end is
                    // lowered. For "a23" this is (1, 3) = "23". It uses the same subscript font,
                    // so overlap with the capital subscripts changes nothing.
                    if (fragmentName.toString().indexOf('a') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('a') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('x') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('x') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('b') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('b') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('c') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('c') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('y') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('y') + 1,
                                fragmentName.toString().length(), subFont);
                    } else if (fragmentName.toString().indexOf('z') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('z') + 1,
                                fragmentName.toString().length(), subFont);
                    }
                } else {
                    // Order matters here. The capital subscript above may already have lowered
                    // everything to the end of the string, and this superscript must come after it
                    // to win on the overlap. For "Xa2*3", the capital step lowers (1, 5). This
                    // step then raises (4, 5) = "3", and the next one lowers (2, 3) = "2". The '*'
                    // itself stays lowered from the capital step. When both '*' and 'o' occur,
                    // only this '*' branch runs.
                    if (fragmentName.toString().lastIndexOf('*') > -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('*') + 1,
                                fragmentName.toString().length(), superFont);
                        // The lowercase subscript stops at the first '*', while the superscript
                        // above starts after the last one. With several asterisks, the text
                        // between the first and the last one keeps whatever font it already had.
                        // For "a1*2*3", only (5, 6) is raised and (1, 2) lowered.
                        if (fragmentName.toString().indexOf('a') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('a') + 1,
                                    fragmentName.toString().indexOf('*'), subFont);
                        } else if (fragmentName.toString().indexOf('x') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('x') + 1,
                                    fragmentName.toString().indexOf('*'), subFont);
                        } else if (fragmentName.toString().indexOf('b') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('b') + 1,
                                    fragmentName.toString().indexOf('*'), subFont);
                        } else if (fragmentName.toString().indexOf('c') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('c') + 1,
                                    fragmentName.toString().indexOf('*'), subFont);
                        } else if (fragmentName.toString().indexOf('y') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('y') + 1,
                                    fragmentName.toString().indexOf('*'), subFont);
                        } else if (fragmentName.toString().indexOf('z') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('z') + 1,
                                    fragmentName.toString().indexOf('*'), subFont);
                        }

                    } else if (fragmentName.toString().lastIndexOf('o') > -1) {
                        // Unlike the '*' case, the 'o' itself is raised, because the range starts
                        // at the last 'o' rather than after it. For "a2o", this raises (2, 3) =
                        // "o", and the next step lowers (1, 2) = "2".
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('o'),
                                fragmentName.toString().length(), superFont);
                        if (fragmentName.toString().indexOf('a') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('a') + 1,
                                    fragmentName.toString().indexOf('o'), subFont);
                        } else if (fragmentName.toString().indexOf('x') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('x') + 1,
                                    fragmentName.toString().indexOf('o'), subFont);
                        } else if (fragmentName.toString().indexOf('b') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('b') + 1,
                                    fragmentName.toString().indexOf('o'), subFont);
                        } else if (fragmentName.toString().indexOf('c') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('c') + 1,
                                    fragmentName.toString().indexOf('o'), subFont);
                        } else if (fragmentName.toString().indexOf('y') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('y') + 1,
                                    fragmentName.toString().indexOf('o'), subFont);
                        } else if (fragmentName.toString().indexOf('z') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('z') + 1,
                                    fragmentName.toString().indexOf('o'), subFont);
                        }

                    }
                }
            } else if (fragmentName.toString().indexOf('-') > -1) {
                // Super script of A, B, C, X, Y, Z
                if (fragmentName.toString().indexOf('A') > 0 || fragmentName.toString().indexOf('X') > 0
                        || fragmentName.toString().indexOf('B') > 0 || fragmentName.toString().indexOf('C') > 0
                        || fragmentName.toString().indexOf('Y') > 0 || fragmentName.toString().indexOf('Z') > 0) {
                    // This is the branch with a '-' but no '('. Lowercase letters, '*' and 'o' are
                    // not looked at here, so they keep their font. The leading superscript needs
                    // the chosen capital to come before the first '-'; otherwise the next letter
                    // in the order is tried. For "2A3-4", A at 1 gives (0, 1) = "2".
                    if (fragmentName.toString().indexOf('A') != -1
                            && fragmentName.toString().indexOf('A') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('A'), superFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && fragmentName.toString().indexOf('X') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('X'), superFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && fragmentName.toString().indexOf('B') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('B'), superFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && fragmentName.toString().indexOf('C') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('C'), superFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && fragmentName.toString().indexOf('Y') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('Y'), superFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && fragmentName.toString().indexOf('Z') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('Z'), superFont);
                    }
                }
                // Super script of A, B, C, X, Y, Z after /
                if (fragmentName.toString().indexOf('/') > -1) {
                    // A capital after the slash counts only if it also comes before the first '-'.
                    // When '-' precedes '/', no capital can satisfy both conditions, and nothing
                    // is raised here.
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1
                            && fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/'))
                                    < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1
                            && fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/'))
                                    < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1
                            && fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/'))
                                    < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1
                            && fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/'))
                                    < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1
                            && fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/'))
                                    < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1
                            && fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/'))
                                    < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')), superFont);
                    }
                }
                // Sub scripting with NO '/'
                if (fragmentName.toString().indexOf('/') == -1) {
                    // Without a '/', the lowered part runs from one past the capital up to the
                    // '-', and only if it holds at least one character. For "2A3-4", this is (2,
                    // 3) = "3", and "-4" is left untouched.
                    if (fragmentName.toString().indexOf('A') != -1
                            && (fragmentName.toString().indexOf('A')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1,
                                fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && (fragmentName.toString().indexOf('X')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1,
                                fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && (fragmentName.toString().indexOf('B')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1,
                                fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && (fragmentName.toString().indexOf('C')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1,
                                fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && (fragmentName.toString().indexOf('Y')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1,
                                fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && (fragmentName.toString().indexOf('Z')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1,
                                fragmentName.toString().indexOf('-'), subFont);
                    }
                    // Sub scripting of A, B, C, X, Y, Z with '/'
                } else if (fragmentName.toString().indexOf('/') > -1) {
                    // Subscripting A,B,C,X,Y,Z before /
                    if (fragmentName.toString().indexOf('A') != -1
                            && (fragmentName.toString().indexOf('A')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && (fragmentName.toString().indexOf('X')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && (fragmentName.toString().indexOf('B')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && (fragmentName.toString().indexOf('C')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && (fragmentName.toString().indexOf('Y')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && (fragmentName.toString().indexOf('Z')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    }
                    // Subscripting A,B,C,X,Y,Z after /
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1 && (fragmentName.toString().indexOf('A',
                            fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        // The search starts at the first '/' and the range ends at the first '-'.
                        // Requiring the capital to come before '-' keeps the start no greater than
                        // the end. A capital right before '-' yields an empty range instead of
                        // passing to the next letter. For "2A3/4B5-6", B at 5 gives (6, 7) = "5",
                        // after (2, 3) = "3" was lowered before the slash.
                        fragmentName.applyFont((fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                    }
                }
            }
        } else if (fragmentName.toString().indexOf('(') > -1) {
            // With a '(', the first '(' takes the place of the end of the string for the ranges
            // that would otherwise run to the end, so the bracket and what follows keep their
            // font. The '-' test splits this branch the same way as the branch without '('.
            if (fragmentName.toString().indexOf('-') == -1) {
                // Super script of A, B, C, X, Y, Z
                if (fragmentName.toString().indexOf('A') > 0 || fragmentName.toString().indexOf('X') > 0
                        || fragmentName.toString().indexOf('B') > 0 || fragmentName.toString().indexOf('C') > 0
                        || fragmentName.toString().indexOf('Y') > 0 || fragmentName.toString().indexOf('Z') > 0) {
                    if (fragmentName.toString().indexOf('/') == -1) {
                        if (fragmentName.toString().indexOf('A') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('A'), superFont);
                        } else if (fragmentName.toString().indexOf('X') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('X'), superFont);
                        } else if (fragmentName.toString().indexOf('B') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('B'), superFont);
                        } else if (fragmentName.toString().indexOf('C') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('C'), superFont);
                        } else if (fragmentName.toString().indexOf('Y') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Y'), superFont);
                        } else if (fragmentName.toString().indexOf('Z') != -1) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Z'), superFont);
                        }
                    } else if (fragmentName.toString().indexOf('/') > -1) {
                        if (fragmentName.toString().indexOf('A') != -1
                                && fragmentName.toString().indexOf('A') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('A'), superFont);
                        } else if (fragmentName.toString().indexOf('X') != -1
                                && fragmentName.toString().indexOf('X') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('X'), superFont);
                        } else if (fragmentName.toString().indexOf('B') != -1
                                && fragmentName.toString().indexOf('B') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('B'), superFont);
                        } else if (fragmentName.toString().indexOf('C') != -1
                                && fragmentName.toString().indexOf('C') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('C'), superFont);
                        } else if (fragmentName.toString().indexOf('Y') != -1
                                && fragmentName.toString().indexOf('Y') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Y'), superFont);
                        } else if (fragmentName.toString().indexOf('Z') != -1
                                && fragmentName.toString().indexOf('Z') < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(0, fragmentName.toString().indexOf('Z'), superFont);
                        }
                    }
                }
                // Super script of A, B, C, X, Y, Z after /
                if (fragmentName.toString().indexOf('/') > -1) {
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1,
                                fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')), superFont);
                    }
                }

                // Sub scripting with NO '/'
                if (fragmentName.toString().indexOf('/') == -1) {
                    // Subscripting A,B,C,X,Y,Z
                    if (fragmentName.toString().indexOf('A') != -1) {
                        // Without a '/', the capital subscript runs up to the first '('. For
                        // "2A3(4)", this lowers (2, 3) = "3" after (0, 1) = "2" was raised, and
                        // "(4)" keeps its font.
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    }

                    // Sub scripting of alphabet
                    if (fragmentName.toString().lastIndexOf('*') == -1 && fragmentName.toString().lastIndexOf('o') == -1) {
                        // These lowercase steps mirror the ones in the branch without '(' but end
                        // at the first '(' instead of the string end. '*' still takes precedence
                        // over 'o'.
                        if (fragmentName.toString().indexOf('a') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('a') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('x') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('x') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('b') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('b') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('c') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('c') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('y') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('y') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('z') != -1) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('z') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        }
                    } else {
                        if (fragmentName.toString().lastIndexOf('*') > -1) {
                            // Starts after the last '*' and stops at '('. It runs after the
                            // capital subscript above, which also ended at '(', so it replaces
                            // that font on any overlap.
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('*') + 1,
                                    fragmentName.toString().indexOf('('), superFont);

                            if (fragmentName.toString().indexOf('a') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('a') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('x') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('x') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('b') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('b') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('c') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('c') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('y') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('y') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('z') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('z') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            }
                        } else if (fragmentName.toString().lastIndexOf('o') > -1) {
                            // As in the branch without '(', the last 'o' itself is raised, and the
                            // raised part ends at the first '('.
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('o'),
                                    fragmentName.toString().indexOf('('), superFont);

                            if (fragmentName.toString().indexOf('a') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('a') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('x') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('x') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('b') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('b') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('c') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('c') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('y') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('y') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('z') != -1) {
                                fragmentName.applyFont(fragmentName.toString().indexOf('z') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            }
                        }
                    }

                } else if (fragmentName.toString().indexOf('/') > -1) {
                    // Subscripting A,B,C,X,Y,Z
                    if (fragmentName.toString().indexOf('A') != -1 && (fragmentName.toString().indexOf('A')) + 1 < fragmentName.toString().indexOf('/')) {
                        // Uses the same non-empty guard as the branch without '('. A capital
                        // directly before '/' passes the turn to the next letter.
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && (fragmentName.toString().indexOf('X')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && (fragmentName.toString().indexOf('B')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && (fragmentName.toString().indexOf('C')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && (fragmentName.toString().indexOf('Y')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && (fragmentName.toString().indexOf('Z')) + 1 < fragmentName.toString().indexOf('/')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1,
                                fragmentName.toString().indexOf('/'), subFont);
                    }
                    // The second capital subscript starts past the last occurrence of a letter
                    // that occurs after '/', and here it ends at '(' instead of the string end.
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('A') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('X') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('B') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('C') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('Y') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1) {
                        fragmentName.applyFont(fragmentName.toString().lastIndexOf('Z') + 1,
                                fragmentName.toString().indexOf('('), subFont);
                    }

                    // Sub scripting of alphabet
                    if (fragmentName.toString().lastIndexOf('*') == -1 && fragmentName.toString().lastIndexOf('o') == -1) {
                        // With a '/', only lowercase letters found after the first '/' count, and
                        // a letter that occurs only before the slash is ignored. The lowered part
                        // starts past the chosen letter's last occurrence and ends at '('.
                        if (fragmentName.toString().indexOf('a', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('a') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('x', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('x') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('b', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('b') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('c', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('c') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('y', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('y') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('z', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('z') + 1,
                                    fragmentName.toString().indexOf('('), subFont);
                        }
                    } else {
                        if (fragmentName.toString().lastIndexOf('*') > -1) {
                            // In this branch the raised part starts after the first '*', where the
                            // branch without '/' starts after the last one. With a single '*',
                            // both give the same range.
                            fragmentName.applyFont(fragmentName.toString().indexOf('*') + 1,
                                    fragmentName.toString().indexOf('('), superFont);

                            // The lowered part ends at the first '*'. With one '*', it meets the
                            // raised part above, with the '*' itself between them.
                            if (fragmentName.toString().indexOf('a', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('a') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('x', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('x') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('b', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('b') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('c', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('c') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('y', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('y') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('z', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('z') + 1,
                                        fragmentName.toString().indexOf('*'), subFont);
                            }
                        } else if (fragmentName.toString().lastIndexOf('o') > -1) {
                            // Starts at the first 'o' and includes it, where the branch without
                            // '/' starts at the last 'o'.
                            fragmentName.applyFont(fragmentName.toString().indexOf('o'),
                                    fragmentName.toString().indexOf('('), superFont);

                            if (fragmentName.toString().indexOf('a', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('a') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('x', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('x') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('b', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('b') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('c', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('c') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('y', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('y') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('z', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('z') + 1,
                                        fragmentName.toString().indexOf('o'), subFont);
                            }
                        }
                    }
                }
            } else if (fragmentName.toString().indexOf('-') > -1) {
                // super script for A, B, C, X, Y, Z
                if (fragmentName.toString().indexOf('A') > 0 || fragmentName.toString().indexOf('X') > 0
                        || fragmentName.toString().indexOf('B') > 0 || fragmentName.toString().indexOf('C') > 0
                        || fragmentName.toString().indexOf('Y') > 0 || fragmentName.toString().indexOf('Z') > 0) {

                    // Super script of A, B, C, X, Y, Z before -
                    if (fragmentName.toString().indexOf('A') != -1
                            && fragmentName.toString().indexOf('A') < fragmentName.toString().indexOf('-')) {
                        // With both '(' and '-', capitals are handled as in the branch with '-'
                        // alone, bounded by the first '-'. Lowercase letters are handled only when
                        // a '/' is present, and then end at the first '('. The leading superscript
                        // still needs the chosen capital before '-'.
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('A'), superFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && fragmentName.toString().indexOf('X') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('X'), superFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && fragmentName.toString().indexOf('B') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('B'), superFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && fragmentName.toString().indexOf('C') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('C'), superFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && fragmentName.toString().indexOf('Y') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('Y'), superFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && fragmentName.toString().indexOf('Z') < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(0, fragmentName.toString().indexOf('Z'), superFont);
                    }
                }
                // Super script of A, B, C, X, Y, Z after /
                if (fragmentName.toString().indexOf('/') > -1) {
                    // This can only match when '/' comes before '-', since the capital must lie
                    // after the slash and before the dash.
                    if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1, fragmentName.toString()
                                        .indexOf('A', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/'))) < (fragmentName.toString()
                                                                                                                    .indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1, fragmentName.toString()
                                        .indexOf('X', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/'))) < (fragmentName.toString()
                                                                                                                    .indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1, fragmentName.toString()
                                        .indexOf('B', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/'))) < (fragmentName.toString()
                                                                                                                    .indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1, fragmentName.toString()
                                        .indexOf('C', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/'))) < (fragmentName.toString()
                                                                                                                    .indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1, fragmentName.toString()
                                        .indexOf('Y', fragmentName.toString().indexOf('/')), superFont);
                    } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1
                            && (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/'))) < (fragmentName.toString()
                                                                                                                    .indexOf('-'))) {
                        fragmentName.applyFont((fragmentName.toString().indexOf('/')) + 1, fragmentName.toString()
                                        .indexOf('Z', fragmentName.toString().indexOf('/')), superFont);
                    }
                }

                // Without a '/', only the capital subscript up to '-' applies. Lowercase letters,
                // '*' and 'o' keep their font in this case.
                if (fragmentName.toString().indexOf('/') == -1) {
                    // Subscripting of A,B,C,X,Y,Z
                    if (fragmentName.toString().indexOf('A') != -1
                            && (fragmentName.toString().indexOf('A')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('X') != -1
                            && (fragmentName.toString().indexOf('X')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('B') != -1
                            && (fragmentName.toString().indexOf('B')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('C') != -1
                            && (fragmentName.toString().indexOf('C')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('Y') != -1
                            && (fragmentName.toString().indexOf('Y')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1, fragmentName.toString().indexOf('-'), subFont);
                    } else if (fragmentName.toString().indexOf('Z') != -1
                            && (fragmentName.toString().indexOf('Z')) + 1 < fragmentName.toString().indexOf('-')) {
                        fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1, fragmentName.toString().indexOf('-'), subFont);
                    }
                } else if (fragmentName.toString().indexOf('/') > -1) {
                    // SUBSCRIPTING OF A,B,C,X,Y,Z BEFORE /
                    if (!(fragmentName.toString().indexOf('/') < fragmentName.toString().indexOf('-'))) {
                        // no action necessary
                    } else {
                        // A,B,C,X,Y,Z
                        if (fragmentName.toString().indexOf('A') != -1
                                && (fragmentName.toString().indexOf('A')) + 1 < fragmentName.toString().indexOf('/')) {
                            // Reached only when '/' comes before '-'. The two markers are
                            // different characters, so their positions are never equal, and the
                            // test above splits cleanly into before and after.
                            fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1, fragmentName.toString().indexOf('/'), subFont);
                        } else if (fragmentName.toString().indexOf('X') != -1
                                && (fragmentName.toString().indexOf('X')) + 1 < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1, fragmentName.toString().indexOf('/'), subFont);
                        } else if (fragmentName.toString().indexOf('B') != -1
                                && (fragmentName.toString().indexOf('B')) + 1 < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1, fragmentName.toString().indexOf('/'), subFont);
                        } else if (fragmentName.toString().indexOf('C') != -1
                                && (fragmentName.toString().indexOf('C')) + 1 < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1, fragmentName.toString().indexOf('/'), subFont);
                        } else if (fragmentName.toString().indexOf('Y') != -1
                                && (fragmentName.toString().indexOf('Y')) + 1 < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1, fragmentName.toString().indexOf('/'), subFont);
                        } else if (fragmentName.toString().indexOf('Z') != -1
                                && (fragmentName.toString().indexOf('Z')) + 1 < fragmentName.toString().indexOf('/')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1, fragmentName.toString().indexOf('/'), subFont);
                        }
                    }

                    // Subscripting of A,B,C,X,Y,Z up to -
                    if (fragmentName.toString().indexOf('/') < fragmentName.toString().indexOf('-')) {
                        if (fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/')) != -1 && (fragmentName.toString().indexOf('A',
                                fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                            // With '/' before '-', the second subscript runs from one past the
                            // chosen capital after the slash up to '-'. For "2A3/4B5-6(7)", this
                            // lowers (6, 7) = "5", after (2, 3) = "3" was lowered. "-6(7)" keeps
                            // its font.
                            fragmentName.applyFont((fragmentName.toString().indexOf('A', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/')) != -1
                                && (fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                            fragmentName.applyFont((fragmentName.toString().indexOf('X', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/')) != -1
                                && (fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                            fragmentName.applyFont((fragmentName.toString().indexOf('B', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/')) != -1
                                && (fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                            fragmentName.applyFont((fragmentName.toString().indexOf('C', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/')) != -1
                                && (fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                            fragmentName.applyFont((fragmentName.toString().indexOf('Y', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/')) != -1
                                && (fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/'))) < (fragmentName.toString().indexOf('-'))) {
                            fragmentName.applyFont((fragmentName.toString().indexOf('Z', fragmentName.toString().indexOf('/'))) + 1, fragmentName.toString().indexOf('-'), subFont);
                        }
                    } else if (fragmentName.toString().indexOf('/') > fragmentName.toString().indexOf('-')) {
                        if (fragmentName.toString().indexOf('A') != -1
                                && fragmentName.toString().indexOf('A') < fragmentName.toString().indexOf('-')) {
                            // When '-' comes before '/', the subscript uses a capital before '-'
                            // and ends at '-'. The test is a plain "<", so a capital right before
                            // '-' gives an empty range rather than passing to the next letter.
                            fragmentName.applyFont(fragmentName.toString().indexOf('A') + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('X') != -1
                                && fragmentName.toString().indexOf('X') < fragmentName.toString().indexOf('-')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('X') + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('B') != -1
                                && fragmentName.toString().indexOf('B') < fragmentName.toString().indexOf('-')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('B') + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('C') != -1
                                && fragmentName.toString().indexOf('C') < fragmentName.toString().indexOf('-')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('C') + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('Y') != -1
                                && fragmentName.toString().indexOf('Y') < fragmentName.toString().indexOf('-')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('Y') + 1, fragmentName.toString().indexOf('-'), subFont);
                        } else if (fragmentName.toString().indexOf('Z') != -1
                                && fragmentName.toString().indexOf('Z') < fragmentName.toString().indexOf('-')) {
                            fragmentName.applyFont(fragmentName.toString().indexOf('Z') + 1, fragmentName.toString().indexOf('-'), subFont);
                        }
                    }

                    // Sub scripting of alphabet
                    if (fragmentName.toString().lastIndexOf('*') == -1 && fragmentName.toString().lastIndexOf('o') == -1) {
                        // Lowercase handling here matches the '(' branch without '-'. Only letters
                        // after the first '/' count, and ranges start past the chosen letter's
                        // last occurrence and end at the first '('.
                        if (fragmentName.toString().indexOf('a', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('a') + 1, fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('x', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('x') + 1, fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('b', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('b') + 1, fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('c', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('c') + 1, fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('y', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('y') + 1, fragmentName.toString().indexOf('('), subFont);
                        } else if (fragmentName.toString().indexOf('z', fragmentName.toString().indexOf('/')) != -1) {
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('z') + 1, fragmentName.toString().indexOf('('), subFont);
                        }
                    } else {
                        if (fragmentName.toString().lastIndexOf('*') > -1) {
                            // Here the raised part starts after the last '*', as in the '(' branch
                            // without '/'.
                            fragmentName.applyFont((fragmentName.toString().lastIndexOf('*')) + 1, fragmentName.toString().indexOf('('), superFont);

                            if (fragmentName.toString().indexOf('a', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('a') + 1, fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('x', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('x') + 1, fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('b', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('b') + 1, fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('c', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('c') + 1, fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('y', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('y') + 1, fragmentName.toString().indexOf('*'), subFont);
                            } else if (fragmentName.toString().indexOf('z', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('z') + 1, fragmentName.toString().indexOf('*'), subFont);
                            }
                        } else if (fragmentName.toString().lastIndexOf('o') > -1) {
                            // The raised part starts at, and includes, the last 'o'.
                            fragmentName.applyFont(fragmentName.toString().lastIndexOf('o'), fragmentName.toString().indexOf('('), superFont);

                            if (fragmentName.toString().indexOf('a', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('a') + 1, fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('x', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('x') + 1, fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('b', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('b') + 1, fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('c', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('c') + 1, fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('y', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('y') + 1, fragmentName.toString().indexOf('o'), subFont);
                            } else if (fragmentName.toString().indexOf('z', fragmentName.toString().indexOf('/')) != -1) {
                                fragmentName.applyFont(fragmentName.toString().lastIndexOf('z') + 1, fragmentName.toString().indexOf('o'), subFont);
                            }
                        }
                    }
                }
            }
        }
        // Returns the same instance it was given, now formatted. Any other reference to it sees
        // the same changes.
        return fragmentName;
    }

}
