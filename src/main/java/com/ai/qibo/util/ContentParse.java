/*
 * Recognises bracketed markup in post text, such as [AT=id]name[/AT] or [URL=target]text[/URL],
 * and turns it into maps or styled Android text. Each of the twelve tag kinds has a precompiled
 * pattern and three static helpers. One maps the numeric attribute to the inner text (for URL,
 * ourl, POST and SEC, the inner text to the attribute). One maps the same key to the whole matched
 * tag, and one reports whether any tag is present. getSimpleText and getRichText chain these
 * helpers for six kinds in a fixed order, each time finding the whole tag in a builder and
 * replacing it with its inner text carrying a color span or a clickable span. The class keeps no
 * mutable state; only the immutable patterns are shared between calls.
 */
package com.ai.qibo.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.ai.qibo.base.BaseAppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 动态内容解析
 */
public class ContentParse {

    // 动态文本中@用户模式
    private static final String radioContentAtRegex = "\\[AT=(\\d+?)\\](.*?)\\[/AT]";
    // 动态文本中内链模式
    private static final String InsideURLRegex = "\\[URL=(.*?)\\](.*?)\\[/URL]";
    // 动态文本中外链模式
    private static final String OutsideURLRegex = "\\[ourl=(.*?)\\](.*?)\\[/ourl]";
    // 动态文本中跳转模式
    private static final String JumpRegex = "\\[JUMP=(\\d+?)\\](.*?)\\[/JUMP]";
    // 动态文本中@sku模式
    private static final String AtSkuRegex = "\\[SKU=(\\d+?)\\](.*?)\\[/SKU]";
    // 动态文本中@OrderTo模式
    private static final String OrderToRegex = "\\[ORDER=(\\d+?)\\](.*?)\\[/ORDER]";
    // 动态文本中@Cate模式
    private static final String AtCateRegex = "\\[CATE=(\\d+?)\\](.*?)\\[/CATE]";
    // 动态文本中@Tag模式
    private static final String AtTagRegex = "\\[TAG=(\\d+?)\\](.*?)\\[/TAG]";
    // 动态文本中@Post模式
    private static final String AtPostRegex = "\\[POST=(.*?)\\](.*?)\\[/POST]";
    // 动态文本中@SEC模式
    private static final String SECRegex = "\\[SEC=(.*?)\\](.*?)\\[/SEC]";
    // 动态文本中@红包模式
    private static final String RedbagRegex = "\\[red=(\\d+?)\\](.*?)\\[/red]";
    // 动态文本中@家族模式
    private static final String FamilyRegex = "\\[FA=(\\d+?)\\](.*?)\\[/FA]";

    /**
     * Patterns are compiled once at class load and are immutable, so every helper makes its own
     * Matcher per call and calls can run concurrently. Numeric kinds capture one or more digits
     * before ']', since the lazy +? still has to reach the bracket. Inner text is the shortest run
     * up to the first closing tag of that kind. '.' excludes line terminators here, so a tag whose
     * text spans a line break is not matched.
     */
    private static final Pattern radioContentAtPattern = Pattern.compile(radioContentAtRegex);
    /**
     * The URL attribute is any text up to the first ']'. With "[URL=a]b]c[/URL]" the target is "a"
     * and the link text is "b]c".
     */
    private static final Pattern insideURLPattern = Pattern.compile(InsideURLRegex);
    /**
     * ourl tags are lower case and matched case-sensitively, so "[OURL=...]" is not recognised;
     * the red tag below works the same way.
     */
    private static final Pattern outsideURLPattern = Pattern.compile(OutsideURLRegex);
    private static final Pattern jumpPattern = Pattern.compile(JumpRegex);
    private static final Pattern AtSkuPattern = Pattern.compile(AtSkuRegex);
    private static final Pattern OrderToPattern = Pattern.compile(OrderToRegex);
    private static final Pattern AtCatePattern = Pattern.compile(AtCateRegex);
    private static final Pattern AtTagPattern = Pattern.compile(AtTagRegex);
    /**
     * POST and SEC attributes are free text, and their helpers key the maps on the inner text
     * instead of a parsed number.
     */
    private static final Pattern AtPostPattern = Pattern.compile(AtPostRegex);
    private static final Pattern SECPattern = Pattern.compile(SECRegex);
    private static final Pattern RedbagPattern = Pattern.compile(RedbagRegex);
    private static final Pattern FamilyPattern = Pattern.compile(FamilyRegex);

    /**
     * Collects the ids of all @ tags in order of appearance, keeping duplicates:
     * "[AT=3]a[/AT][AT=3]b[/AT]" gives [3, 3]. Returns null, not an empty list, when
     * StringUtil.isBlank accepts the input, and an empty list when the text has no tag. An id
     * above 2147483647 makes parseInt throw NumberFormatException and ends the call.
     */
    public static List<Integer> getRadioContentAtUids(String s) {
        List<Integer> radioContentAtUids = null;
        if (StringUtil.isBlank(s)) {
            return radioContentAtUids;
        }
        Matcher matcher = radioContentAtPattern.matcher(s);
        radioContentAtUids = new ArrayList<>();
        while (matcher.find()) {
            radioContentAtUids.add(Integer.parseInt(matcher.group(1)));
        }
        return radioContentAtUids;
    }

    /**
     * Maps each @ id to its display name, and returns an empty map rather than null on blank
     * input, unlike getWholeAt.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getRadioContentAtNick(String s) {

        if (StringUtil.isBlank(s)) {
            return new HashMap<Integer, String>();
        }

        Matcher matcher = radioContentAtPattern.matcher(s);
        HashMap<Integer, String> radioContentNickName = new HashMap<Integer, String>();

        while (matcher.find()) {
            // put overwrites, so "[AT=5]Bob[/AT]" followed by "[AT=5]Rob[/AT]" leaves {5=Rob}.
            radioContentNickName.put(Integer.parseInt(matcher.group(1)), matcher.group(2));
        }
        return radioContentNickName;
    }

    /**
     * Every hasMatch method skips the blank check. The argument must not be null, because
     * Pattern.matcher throws NullPointerException for null.
     */
    public static boolean hasMatchContentAt(String s) {
        Matcher matcher = radioContentAtPattern.matcher(s);
        return matcher.find();
    }

    /**
     * Maps each @ id to the full tag, group 0, for example 5 -> "[AT=5]Bob[/AT]". Its keys come
     * from the same pattern and input as getRadioContentAtNick, so both maps share one key set.
     * That lets the builders use one id to look up both the tag to find and the name to insert.
     */
    public static HashMap<Integer, String> getWholeAt(String s) {
        HashMap<Integer, String> getWholeAt = null;
        if (StringUtil.isBlank(s)) {
            return getWholeAt;
        }
        Matcher matcher = radioContentAtPattern.matcher(s);
        getWholeAt = new HashMap<>();
        while (matcher.find()) {
            // A repeated id keeps its last whole tag, matching the name getRadioContentAtNick
            // keeps for the same input.
            getWholeAt.put(Integer.parseInt(matcher.group(1)), matcher.group(0));
        }
        return getWholeAt;
    }

    /**
     * Returns the text after the last closing @ tag, dropping every tag and any text before or
     * between them; 5 is the length of "[/AT]". For "[AT=7]Ann[/AT]hello" the close sits at 9, so
     * substring(14) yields "hello". Text with no close tag comes back whole. There is no blank
     * check, so the argument must not be null.
     */
    public static String getRadioContent(String s) {
        int p = s.lastIndexOf("[/AT]");
        String str = s.contains("[/AT]") ? s.substring(p + 5) : s;
        return str;
    }

    /**
     * Maps link text (group 2) to link target (group 1), the reverse of the numeric kinds. Two
     * links with the same text keep only the last target. Returns null on blank input, as do every
     * URL, ourl, POST and SEC getter.
     */
    public static HashMap<String, String> getInsideURL(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = insideURLPattern.matcher(s);
        HashMap<String, String> url = new HashMap<>();
        while (matcher.find()) {
            url.put(matcher.group(2), matcher.group(1));
        }
        return url;
    }

    /**
     * Keys the full tag by link text, with the same keys as getInsideURL, so a builder can find
     * the tag for a given link text.
     */
    public static HashMap<String, String> getwholeInsideURL(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = insideURLPattern.matcher(s);
        HashMap<String, String> wholeinsideURL = new HashMap<>();
        while (matcher.find()) {
            wholeinsideURL.put(matcher.group(2), matcher.group(0));
        }
        return wholeinsideURL;
    }

    public static boolean hasMatchInside(String s) {
        Matcher matcher = insideURLPattern.matcher(s);
        return matcher.find();
    }

    /**
     * Same shape as getInsideURL for ourl tags: link text maps to the target that outsideClick
     * opens when tapped.
     */
    public static HashMap<String, String> getOutsideURL(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = outsideURLPattern.matcher(s);
        HashMap<String, String> url = new HashMap<>();
        while (matcher.find()) {
            url.put(matcher.group(2), matcher.group(1));
        }
        return url;
    }

    /**
     * Returns null on blank input and an empty map when nothing matches; keys line up with
     * getOutsideURL.
     */
    public static HashMap<String, String> getWholeOutsideURL(String s) {
        HashMap<String, String> wholeoutside = null;
        if (StringUtil.isBlank(s)) {
            return wholeoutside;
        }
        Matcher matcher = outsideURLPattern.matcher(s);
        wholeoutside = new HashMap<>();
        while (matcher.find()) {
            wholeoutside.put(matcher.group(2), matcher.group(0));
        }
        return wholeoutside;
    }

    public static boolean hasMatchOutside(String s) {
        Matcher matcher = outsideURLPattern.matcher(s);
        return matcher.find();
    }

    /**
     * Maps each jump id to its inner text and returns null on blank input; getWholeJump below
     * produces the same keys.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getJump(String s) {
        HashMap<Integer, String> jump = null;
        if (StringUtil.isBlank(s)) {
            return jump;
        }
        Matcher matcher = jumpPattern.matcher(s);
        jump = new HashMap<>();
        while (matcher.find()) {
            jump.put(Integer.parseInt(matcher.group(1)), matcher.group(2));
        }
        return jump;
    }

    /**
     * A repeated jump id keeps its last tag here and its last text in getJump, so the two maps
     * stay in step.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getWholeJump(String s) {
        HashMap<Integer, String> jump = null;
        if (StringUtil.isBlank(s)) {
            return jump;
        }
        Matcher matcher = jumpPattern.matcher(s);
        jump = new HashMap<>();
        while (matcher.find()) {
            jump.put(Integer.parseInt(matcher.group(1)), matcher.group(0));
        }
        return jump;
    }

    public static boolean hasMatchJump(String s) {
        Matcher matcher = jumpPattern.matcher(s);
        return matcher.find();
    }

    /**
     * SKU and ORDER ids are parsed as long, so ids past the int range are accepted up to
     * 9223372036854775807. These tags, like CATE, TAG, POST and SEC, are parsed here but left
     * untouched by getSimpleText and getRichText.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Long, String> getAtSku(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = AtSkuPattern.matcher(s);
        HashMap<Long, String> atSku = new HashMap<>();
        while (matcher.find()) {
            atSku.put(Long.parseLong(matcher.group(1)), matcher.group(2));
        }
        return atSku;
    }

    /**
     * Uses the same long keys as getAtSku; values are complete tags such as "[SKU=12]name[/SKU]".
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Long, String> getWholeAtSku(String s) {
        HashMap<Long, String> WholeAtSku = null;
        if (StringUtil.isBlank(s)) {
            return WholeAtSku;
        }
        Matcher matcher = AtSkuPattern.matcher(s);
        WholeAtSku = new HashMap<>();
        while (matcher.find()) {
            WholeAtSku.put(Long.parseLong(matcher.group(1)), matcher.group(0));
        }
        return WholeAtSku;
    }

    public static boolean hasMatchAtSku(String s) {
        Matcher matcher = AtSkuPattern.matcher(s);
        return matcher.find();
    }

    /**
     * Mirrors getAtSku for ORDER tags, with long keys and null on blank input.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Long, String> getOrderTo(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = OrderToPattern.matcher(s);
        HashMap<Long, String> atOrderTo = new HashMap<>();
        while (matcher.find()) {
            atOrderTo.put(Long.parseLong(matcher.group(1)), matcher.group(2));
        }
        return atOrderTo;
    }

    @SuppressLint("UseSparseArrays")
    public static HashMap<Long, String> getWholeOrderTo(String s) {
        HashMap<Long, String> wholeAtOrderTo = null;
        if (StringUtil.isBlank(s)) {
            return wholeAtOrderTo;
        }
        Matcher matcher = OrderToPattern.matcher(s);
        wholeAtOrderTo = new HashMap<>();
        while (matcher.find()) {
            wholeAtOrderTo.put(Long.parseLong(matcher.group(1)), matcher.group(0));
        }
        return wholeAtOrderTo;
    }

    public static boolean hasMatchOrderTo(String s) {
        Matcher matcher = OrderToPattern.matcher(s);
        return matcher.find();
    }

    /**
     * CATE and TAG ids are ints. These getters return null on blank input, and an id past
     * 2147483647 throws NumberFormatException.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getAtCate(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = AtCatePattern.matcher(s);
        HashMap<Integer, String> atCate = new HashMap<>();
        while (matcher.find()) {
            atCate.put(Integer.parseInt(matcher.group(1)), matcher.group(2));
        }
        return atCate;
    }

    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getWholeAtCate(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = AtCatePattern.matcher(s);
        HashMap<Integer, String> WholeatCate = new HashMap<>();
        while (matcher.find()) {
            WholeatCate.put(Integer.parseInt(matcher.group(1)), matcher.group(0));
        }
        return WholeatCate;
    }

    public static boolean hasMatchAtCate(String s) {
        Matcher matcher = AtCatePattern.matcher(s);
        return matcher.find();
    }

    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getAtTag(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = AtTagPattern.matcher(s);
        HashMap<Integer, String> atTag = new HashMap<>();
        while (matcher.find()) {
            atTag.put(Integer.parseInt(matcher.group(1)), matcher.group(2));
        }
        return atTag;
    }

    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getWholeAtTag(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = AtTagPattern.matcher(s);
        HashMap<Integer, String> wholeAtTag = new HashMap<>();
        while (matcher.find()) {
            wholeAtTag.put(Integer.parseInt(matcher.group(1)), matcher.group(0));
        }
        return wholeAtTag;
    }

    public static boolean hasMatchAtTag(String s) {
        Matcher matcher = AtTagPattern.matcher(s);
        return matcher.find();
    }

    /**
     * Keyed by post text (group 2) with the attribute as value, so two tags with identical text
     * collapse into one entry.
     */
    public static HashMap<String, String> getAtPost(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = AtPostPattern.matcher(s);
        HashMap<String, String> atPost = new HashMap<>();
        while (matcher.find()) {
            atPost.put(matcher.group(2), matcher.group(1));
        }
        return atPost;
    }

    /**
     * Keyed by post text like getwholeInsideURL, and returns null on blank input.
     */
    public static HashMap<String, String> getWholeAtPost(String s) {
        HashMap<String, String> wholeAtPost = null;
        if (StringUtil.isBlank(s)) {
            return wholeAtPost;
        }
        Matcher matcher = AtPostPattern.matcher(s);
        wholeAtPost = new HashMap<>();
        while (matcher.find()) {
            wholeAtPost.put(matcher.group(2), matcher.group(0));
        }
        return wholeAtPost;
    }

    public static boolean hasMatchAtPost(String s) {
        Matcher matcher = AtPostPattern.matcher(s);
        return matcher.find();
    }

    /**
     * SEC tags follow the same text-keyed shape as POST and URL, with null on blank input.
     */
    public static HashMap<String, String> getSEC(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = SECPattern.matcher(s);
        HashMap<String, String> SEC = new HashMap<>();
        while (matcher.find()) {
            SEC.put(matcher.group(2), matcher.group(1));
        }
        return SEC;
    }

    public static HashMap<String, String> getWholeSEC(String s) {
        HashMap<String, String> wholeSEC = null;
        if (StringUtil.isBlank(s)) {
            return wholeSEC;
        }
        Matcher matcher = SECPattern.matcher(s);
        wholeSEC = new HashMap<>();

        while (matcher.find()) {
            wholeSEC.put(matcher.group(2), matcher.group(0));
        }
        return wholeSEC;
    }

    public static boolean hasMatchSEC(String s) {
        Matcher matcher = SECPattern.matcher(s);
        return matcher.find();
    }

    /**
     * red ids are ints. Both builders draw this kind with #ff9900, while every other rendered kind
     * uses #09ce99.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getRedbag(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = RedbagPattern.matcher(s);
        HashMap<Integer, String> atRedbag = new HashMap<>();
        while (matcher.find()) {
            atRedbag.put(Integer.parseInt(matcher.group(1)), matcher.group(2));
        }
        return atRedbag;
    }

    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getWholeRedbag(String s) {
        HashMap<Integer, String> wholeRedbag = null;
        if (StringUtil.isBlank(s)) {
            return wholeRedbag;
        }
        Matcher matcher = RedbagPattern.matcher(s);
        wholeRedbag = new HashMap<>();
        while (matcher.find()) {
            wholeRedbag.put(Integer.parseInt(matcher.group(1)), matcher.group(0));
        }
        return wholeRedbag;
    }

    public static boolean hasMatchRedbag(String s) {
        Matcher matcher = RedbagPattern.matcher(s);
        return matcher.find();
    }

    /**
     * FA ids map to the inner text that replaces the tag when rendered.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getFamily(String s) {
        if (StringUtil.isBlank(s)) {
            return null;
        }
        Matcher matcher = FamilyPattern.matcher(s);
        HashMap<Integer, String> atFamily = new HashMap<>();
        while (matcher.find()) {
            atFamily.put(Integer.parseInt(matcher.group(1)), matcher.group(2));
        }
        return atFamily;
    }

    /**
     * The builders use this whole-tag map to locate each family tag by its exact text in the
     * current builder.
     */
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getWholeFamily(String s) {
        HashMap<Integer, String> wholeFamily = null;
        if (StringUtil.isBlank(s)) {
            return wholeFamily;
        }
        Matcher matcher = FamilyPattern.matcher(s);
        wholeFamily = new HashMap<>();
        while (matcher.find()) {
            wholeFamily.put(Integer.parseInt(matcher.group(1)), matcher.group(0));
        }
        return wholeFamily;
    }

    public static boolean hasMatchFamily(String s) {
        Matcher matcher = FamilyPattern.matcher(s);
        return matcher.find();
    }

    /**
     * Produces display text in which each AT, URL, ourl, JUMP, red and FA tag is reduced to its
     * inner text in a foreground color, with no click handling. The kinds run in that order on one
     * builder. Each kind searches the text the earlier kinds left behind, so every position is
     * read fresh from str. Tags of other kinds stay in the text unchanged, and blank input yields
     * an empty builder.
     */
    public static SpannableStringBuilder getSimpleText(String postContent) {
        SpannableStringBuilder str;
        if (StringUtil.isBlank(postContent)) {
            return str = new SpannableStringBuilder("");
        } else {
            str = new SpannableStringBuilder(postContent);
            if (hasMatchContentAt(postContent)) {
                // Both maps are parsed from postContent, while positions are searched in str; the
                // AT pass runs first, so the whole tags are still unchanged in str at this point.
                Map<Integer, String> getRadioContentAtNicks = getRadioContentAtNick(postContent);
                Map<Integer, String> getWholeAts = getWholeAt(postContent);
                Set<Integer> uIDsets = getRadioContentAtNicks.keySet();
                for (Integer uID : uIDsets) {
                    // The position is searched in the current builder, not in postContent, because
                    // each replacement shortens the text and shifts everything after it. indexOf
                    // finds one occurrence at a time, so the loop replaces every tag for the key.
                    int po = str.toString().indexOf(getWholeAts.get(uID));
                    // With "[AT=5]Bob[/AT] hi [AT=5]Bob[/AT]" the tag is 14 chars. The first pass
                    // replaces 0 to 14 with "Bob", giving "Bob hi [AT=5]Bob[/AT]". The next
                    // search, from 0 + 3, finds the second tag at 7.
                    while (po >= 0) {
                        // A fresh span object is built per occurrence, because one span object can
                        // be attached to only one range of a Spannable.
                        SpannableStringBuilder oriSpan = new SpannableStringBuilder(getRadioContentAtNicks.get(uID));
                        // SPAN_INCLUSIVE_EXCLUSIVE colors text later inserted at the name's start
                        // but not at its end. replace copies the span into str along with the
                        // characters.
                        oriSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#09ce99")), 0, oriSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        str = str.replace(po, po + getWholeAts.get(uID).length(), oriSpan);
                        // Resuming right after the inserted name moves the search forward, and the
                        // loop ends once indexOf returns -1.
                        po = str.toString().indexOf(getWholeAts.get(uID), po + oriSpan.length());
                    }
                }
            }
            if (hasMatchInside(postContent)) {
                Map<String, String> AtInside = getInsideURL(postContent);
                Map<String, String> wAtInside = getwholeInsideURL(postContent);
                // HashMap key order is unspecified, but each tag is found by indexOf on the
                // current text, so the order does not change the result positions.
                Set<String> atinsidesets = AtInside.keySet();
                for (String insideHotel : atinsidesets) {
                    // The URL map's key is the link text (group 2), so this line puts that text in
                    // place of the tag.
                    SpannableStringBuilder oriSpan = new SpannableStringBuilder(insideHotel);
                    oriSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#09ce99")), 0, oriSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    // po and p come from the same search, so the replaced range is po to po plus
                    // the whole-tag length. Only the first occurrence of each tag is replaced. For
                    // "see [URL=x]docs[/URL]" the 17-char tag at 4 becomes "docs", giving "see
                    // docs".
                    int po = str.toString().indexOf(wAtInside.get(insideHotel));
                    int p = str.toString().indexOf(wAtInside.get(insideHotel));
                    str = str.replace(po, p + wAtInside.get(insideHotel).length(), oriSpan);
                }
            }
            // Outside links follow the same flow: the link text becomes the colored replacement,
            // and the target is not used in this method.
            if (hasMatchOutside(postContent)) {
                Map<String, String> AtOutside = getOutsideURL(postContent);
                Map<String, String> wholeoutside = getWholeOutsideURL(postContent);
                Set<String> outsidesets = AtOutside.keySet();
                for (String AtOutsideURL : outsidesets) {
                    SpannableStringBuilder outsideSpan = new SpannableStringBuilder(AtOutsideURL);
                    outsideSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#09ce99")), 0, outsideSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    int pos = str.toString().indexOf(wholeoutside.get(AtOutsideURL));
                    int ps = str.toString().indexOf(wholeoutside.get(AtOutsideURL));
                    str = str.replace(pos, ps + wholeoutside.get(AtOutsideURL).length(), outsideSpan);
                }
            }
            // Per jump id, the first occurrence of the whole tag is swapped for the tag's inner
            // text.
            if (hasMatchJump(postContent)) {
                Map<Integer, String> AtJump = getJump(postContent);
                Map<Integer, String> wholeJump = getWholeJump(postContent);
                Set<Integer> atJumpSets = AtJump.keySet();
                for (Integer jump : atJumpSets) {
                    SpannableStringBuilder atJumpSpan = new SpannableStringBuilder(AtJump.get(jump));
                    atJumpSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#09ce99")), 0, atJumpSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    int AtPos = str.toString().indexOf(wholeJump.get(jump));
                    int AtPs = str.toString().indexOf(wholeJump.get(jump));
                    str = str.replace(AtPos, AtPs + wholeJump.get(jump).length(), atJumpSpan);
                }
            }
            // Per red id, the first occurrence of the whole tag is swapped for its inner text in
            // the #ff9900 color.
            if (hasMatchRedbag(postContent)) {
                Map<Integer, String> AtRedbag = getRedbag(postContent);
                Map<Integer, String> wholeRedbag = getWholeRedbag(postContent);
                Set<Integer> redbagSets = AtRedbag.keySet();
                for (Integer AtRedbagID : redbagSets) {
                    SpannableStringBuilder redbagSpan = new SpannableStringBuilder(AtRedbag.get(AtRedbagID));
                    redbagSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#ff9900")), 0, redbagSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    int pos = str.toString().indexOf(wholeRedbag.get(AtRedbagID));
                    int Ps = str.toString().indexOf(wholeRedbag.get(AtRedbagID));
                    str = str.replace(pos, Ps + wholeRedbag.get(AtRedbagID).length(), redbagSpan);
                }
            }
            // Family tags run last, after every earlier kind in this method has been reduced to
            // plain text in str.
            if (hasMatchFamily(postContent)) {
                Map<Integer, String> AtFamily = getFamily(postContent);
                Map<Integer, String> wholeFamily = getWholeFamily(postContent);
                Set<Integer> familysets = AtFamily.keySet();
                for (Integer AtFamilyID : familysets) {
                    SpannableStringBuilder familySpan = new SpannableStringBuilder(AtFamily.get(AtFamilyID));
                    familySpan.setSpan(new ForegroundColorSpan(Color.parseColor("#09ce99")), 0, familySpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    int pos = str.toString().indexOf(wholeFamily.get(AtFamilyID));
                    int ps = str.toString().indexOf(wholeFamily.get(AtFamilyID));
                    str = str.replace(pos, ps + wholeFamily.get(AtFamilyID).length(), familySpan);
                }
            }
        }
        return str;
    }

    /**
     * Uses the same tag walk and order as getSimpleText, but each replacement carries a
     * ClickableSpan from the factories below in place of a plain color span. The clickable spans
     * draw their own color and underline. A TextView reacts to taps on these spans only when it
     * has a movement method such as LinkMovementMethod. Every factory receives the activity;
     * outsideClick uses it to start the view intent.
     */
    public static SpannableStringBuilder getRichText(String postContent, final BaseAppCompatActivity activity) {
        SpannableStringBuilder str;
        if (StringUtil.isBlank(postContent)) {
            return str = new SpannableStringBuilder("");
        } else {
            str = new SpannableStringBuilder(postContent);
            if (hasMatchContentAt(postContent)) {
                Map<Integer, String> getRadioContentAtNicks = getRadioContentAtNick(postContent);
                Map<Integer, String> getWholeAts = getWholeAt(postContent);
                Set<Integer> uIDsets = getRadioContentAtNicks.keySet();
                for (Integer uID : uIDsets) {
                    int po = str.toString().indexOf(getWholeAts.get(uID));
                    while (po >= 0) {
                        SpannableStringBuilder oriSpan = new SpannableStringBuilder(getRadioContentAtNicks.get(uID));
                        // atClick receives the numeric id, and its span turns the underline off,
                        // so @ names are the only kind drawn without one.
                        oriSpan.setSpan(atClick(uID,activity), 0, oriSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        str = str.replace(po, po + getWholeAts.get(uID).length(), oriSpan);
                        po = str.toString().indexOf(getWholeAts.get(uID), po + oriSpan.length());
                    }
                }
            }
            if (hasMatchInside(postContent)) {
                Map<String, String> AtInside = getInsideURL(postContent);
                Map<String, String> wAtInside = getwholeInsideURL(postContent);
                Set<String> atinsidesets = AtInside.keySet();
                for (String insideHotel : atinsidesets) {
                    SpannableStringBuilder oriSpan = new SpannableStringBuilder(insideHotel);
                    // insideClick gets the target from AtInside (group 1), while the visible text
                    // is the link-text key.
                    oriSpan.setSpan(insideClick(AtInside.get(insideHotel),activity), 0, oriSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    int po = str.toString().indexOf(wAtInside.get(insideHotel));
                    int p = str.toString().indexOf(wAtInside.get(insideHotel));
                    str = str.replace(po, p + wAtInside.get(insideHotel).length(), oriSpan);
                }
            }
            if (hasMatchOutside(postContent)) {
                Map<String, String> AtOutside = getOutsideURL(postContent);
                Map<String, String> wholeoutside = getWholeOutsideURL(postContent);
                Set<String> outsidesets = AtOutside.keySet();
                for (String AtOutsideURL : outsidesets) {
                    SpannableStringBuilder outsideSpan = new SpannableStringBuilder(AtOutsideURL);
                    // outsideClick keeps the ourl attribute and opens it as a URI when tapped; the
                    // text shown is the link-text key.
                    outsideSpan.setSpan(outsideClick(AtOutside.get(AtOutsideURL),activity), 0, outsideSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    int pos = str.toString().indexOf(wholeoutside.get(AtOutsideURL));
                    int ps = str.toString().indexOf(wholeoutside.get(AtOutsideURL));
                    str = str.replace(pos, ps + wholeoutside.get(AtOutsideURL).length(), outsideSpan);
                }
            }
            if (hasMatchJump(postContent)) {
                Map<Integer, String> AtJump = getJump(postContent);
                Map<Integer, String> wholeJump = getWholeJump(postContent);
                Set<Integer> atJumpSets = AtJump.keySet();
                for (Integer jump : atJumpSets) {
                    SpannableStringBuilder atJumpSpan = new SpannableStringBuilder(AtJump.get(jump));
                    // jumpClick is passed the jump id through its atUserId parameter.
                    atJumpSpan.setSpan(jumpClick(jump,activity), 0, atJumpSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    int AtPos = str.toString().indexOf(wholeJump.get(jump));
                    int AtPs = str.toString().indexOf(wholeJump.get(jump));
                    str = str.replace(AtPos, AtPs + wholeJump.get(jump).length(), atJumpSpan);
                }
            }
            if (hasMatchRedbag(postContent)) {
                Map<Integer, String> AtRedbag = getRedbag(postContent);
                Map<Integer, String> wholeRedbag = getWholeRedbag(postContent);
                Set<Integer> redbagSets = AtRedbag.keySet();
                for (Integer AtRedbagID : redbagSets) {
                    SpannableStringBuilder redbagSpan = new SpannableStringBuilder(AtRedbag.get(AtRedbagID));
                    // RedbagClick paints #ff9900, the same color getSimpleText uses for red tags.
                    redbagSpan.setSpan(RedbagClick(AtRedbagID,activity), 0, redbagSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    int pos = str.toString().indexOf(wholeRedbag.get(AtRedbagID));
                    int Ps = str.toString().indexOf(wholeRedbag.get(AtRedbagID));
                    str = str.replace(pos, Ps + wholeRedbag.get(AtRedbagID).length(), redbagSpan);
                }
            }
            if (hasMatchFamily(postContent)) {
                Map<Integer, String> AtFamily = getFamily(postContent);
                Map<Integer, String> wholeFamily = getWholeFamily(postContent);
                Set<Integer> familysets = AtFamily.keySet();
                for (Integer AtFamilyID : familysets) {
                    SpannableStringBuilder familySpan = new SpannableStringBuilder(AtFamily.get(AtFamilyID));
                    // FamilyClick receives the family id parsed from the FA tag.
                    familySpan.setSpan(FamilyClick(AtFamilyID,activity), 0, familySpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    int pos = str.toString().indexOf(wholeFamily.get(AtFamilyID));
                    int ps = str.toString().indexOf(wholeFamily.get(AtFamilyID));
                    str = str.replace(pos, ps + wholeFamily.get(AtFamilyID).length(), familySpan);
                }
            }
        }
        return str;

    }

    /**
     * Span for red tags: it is drawn in #ff9900 with an underline.
     */
    public static ClickableSpan RedbagClick(int position,  final BaseAppCompatActivity activity){
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            // Overriding without calling super replaces ClickableSpan's default styling, the
            // paint's link color plus underline, with these fixed values.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#ff9900"));
                ds.setUnderlineText(true);

            }
        };
    }
    /**
     * Span for family tags, drawn in #09ce99 with an underline.
     */
    public static ClickableSpan FamilyClick(int position,  final BaseAppCompatActivity activity){
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#09ce99"));
                ds.setUnderlineText(true);

            }
        };
    }
    /**
     * The one factory here whose tap has an effect: it opens key, the ourl target, through a view
     * intent started from the given activity.
     */
    public static ClickableSpan outsideClick(final String key, final BaseAppCompatActivity activity){
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The action string equals Intent.ACTION_VIEW, so the system picks an app able to
                // show the URI, commonly a browser for http links. If no app can handle it,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                // Uri.parse does not validate its input; a target without a scheme yields a
                // relative Uri that no app may accept.
                Uri content_url = Uri.parse(key);
                intent.setData(content_url);
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#09ce99"));
                ds.setUnderlineText(true);
            }
        };
    }
    /**
     * Span for inside links, drawn in #09ce99 with an underline.
     */
    public static ClickableSpan insideClick(String insideKey, final BaseAppCompatActivity activity){
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#09ce99"));
                ds.setUnderlineText(true);
            }
        };
    }

    /**
     * Span for @ names: the same #09ce99 as the other kinds, but with the underline turned off.
     */
    public static ClickableSpan  atClick(final int atUserId, final BaseAppCompatActivity activity){
        return new ClickableSpan() {
            @Override
            public void onClick(View v) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#09ce99"));
                ds.setUnderlineText(false);

            }
        };
    }

    /**
     * Span for jump tags, styled like inside links: #09ce99 and underlined.
     */
    public static ClickableSpan jumpClick(final int atUserId, final BaseAppCompatActivity activity){
        return new ClickableSpan() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(Color.parseColor("#09ce99"));
                ds.setUnderlineText(true);
            }
        };
    }

}
