/*
 * Turns a text into synthesized speech by preparing the text and shared state, then handing the
 * work to subclass engines through abstract hooks. start() normalizes the text, clears old output,
 * loads the delay clip and resets the counters, then calls initSpeechParams() and
 * startSynthesizer(). continueSynthesizer() schedules further rounds on a pool thread. splitText()
 * and findSynthesizerLength() cut the text at bracketed second markers such as "[2秒]" so pauses
 * can go between chunks. The end(...) methods and savePcmFileAndDeleteSrcFile() report finishing
 * stages to the listener without a null check, so it must be registered before start().
 */
package com.landevia.xzzj.tts;

import android.content.Context;

import com.landevia.baseutils.common.TimeUtils;
import com.landevia.xzzj.anchor.VoicePlayer;
import com.landevia.xzzj.manager.bean.Anchor;
import com.landevia.xzzj.config.ThreadPools;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.EmojiFilter;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseSynthesizer {
    /**
     * Static and not final, so a new value applies to every instance.
     */
    public static int          ONE_COUNT     = 300;//最大字符数
    public static final int    VoicePersionChoiceError  = 10000;
    public static final int    NetWorkError  = 10001;//检查网络
    public        TTSData      mTtsData;
    public        boolean      isMulti       = false;
    public        boolean      isComplete    = true;
    public        String       mTaskId       = "";
    /**
     * Starting frame number. In multi mode initTTSData() derives it from the files already in the
     * temp directory; otherwise it is set to 0.
     */
    public        int          mFrame        = 0;
    public        boolean      isContinue    = false;
    public        boolean      isOver        = false;
    public        boolean      isCanceled    = false;
    /**
     * Segments produced by splitText() or splitText2(); each call clears and refills this list.
     */
    protected     List<SplitText>  splitTexts = new ArrayList<>();
    public        boolean      isWorking;
    public        int          mTotalBufferProgress;
    protected     int          mSynthesizerCount;
    protected     int          splitIndex         = 0;
    protected     String       mText;
    public        int          mStartIndex;
    public        int          mEndIndex;
    boolean            isReset         = false;
    int                index           = -1;
    public int         continueNum;
    public        int          continueSize;
    protected     int          mTotalFrames         = 0;
    public        int          backLength;
    /**
     * Static, so all instances share one value; start() resets it to 0.
     */
    public static int          textIndex;
    public        int          mProgressIndex;
    protected     boolean      isFirstFrame       = true;
    protected     int          mTokenRetryTime    = 0;
    boolean                    isRefreshToken     = false;
    public        boolean      isOnlySync         = false;
    public        int          mBufferProgress;
    protected Anchor         mAnchor;
    protected String         mSyncText;//同步文本

    ControlQueue controlQueue;
    /**
     * Bytes of the delay clip loaded by initByte(); addDelay() appends them once per requested
     * repeat.
     */
    byte tmp[];
    /**
     * Reads the whole file with one read call into an array sized from File.length(). A missing
     * file has length 0 and yields an empty array. Any I/O error is printed and the array is
     * returned as filled so far.
     */
    public static byte[] File2byte(File f)
    {
        FileInputStream fis;
        byte[] b = new byte[(int)f.length()];
        try {
            fis = new FileInputStream(f);
            fis.read(b);
            fis.close();
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
        return b;
    }
    /**
     * Called from start() so that tmp is ready before any addDelay() call.
     */
    private void initByte(){
        tmp = File2byte(new File(CommonConfig.getSignPath()+"delay.mp3"));
    }

    /**
     * Collapses each run of whitespace to one space, e.g. "a \t\n b" becomes "a b".
     */
    public static String replaceSpace(String str) {
        Pattern p = Pattern.compile("\\s+");
        Matcher m = p.matcher(str);
        return m.replaceAll(" ");
    }

    /**
     * Turns line breaks and special spaces into plain spaces and drops the literal "|&|", then
     * collapses whitespace. Because "\n" is replaced first, "\r\n" becomes "\r ", which
     * replaceSpace() then collapses into one space. The emoji filter runs outside the try, so it
     * applies even if a replacement throws.
     */
    public static String getSynText(String str) {
        try {
            str = str.replaceAll("\n", " ")//将空行转换为空格
                    .replaceAll("\r\n", " ")
                    .replaceAll("\u00A0", " ")
                    .replaceAll("\u3000", " ")//将中文空格转换为空格
                    .replaceAll("\\|&\\|","");
            str = replaceSpace(str);
        } catch (Exception ignored) {
        }
        str = EmojiFilter.filterEmoji(str);
        return str;
    }

    /**
     * Maps newlines and a fixed set of ASCII and full-width punctuation to commas, removes
     * straight double quotes and one symbol, then runs Utils.filter(). splitText() uses the result
     * to test whether a segment holds anything besides commas and spaces. An exception is
     * swallowed, and the string is returned as converted up to that step.
     */
    public String getSynText(String str, boolean isSync) {
        try {
            str = str.replaceAll("\n", ",");
            str = str.replaceAll("\uff04", "\\$");
            str = str.replaceAll("\uff40", ",");
            str = str.replaceAll("\uff5e", ",");
            str = str.replaceAll("\uff01", ",");
            str = str.replaceAll("@", ",");
            str = str.replaceAll("\uff03", ",");
            str = str.replaceAll("\u2026\u2026", ",");
            str = str.replaceAll("&", ",");
            str = str.replaceAll("\uff0a", ",");
            str = str.replaceAll("\uff08", ",");
            str = str.replaceAll("\uff09", ",");
            str = str.replaceAll("[\uff1a]", ",");
            str = str.replaceAll("\uff1f", ",");
            str = str.replaceAll("\uff0f", ",");
            str = str.replaceAll("\uff5c", ",");
            str = str.replaceAll("[\u300a]", ",");
            str = str.replaceAll("[\u300b]", ",");
            str = str.replaceAll("[\uff1b]", ",");
            str = str.replaceAll("[\u3002]", ",");
            str = str.replaceAll("~", ",");
            str = str.replaceAll("!", ",");
            str = str.replaceAll("@", ",");
            str = str.replaceAll("#", ",");
            str = str.replaceAll("&", ",");
            str = str.replaceAll("/^", ",");
            str = str.replaceAll("[:]", ",");
            // '*' is replaced by a character rather than a comma, unlike the other symbols here.
            str = str.replaceAll("[*]", "\u4e58");
            str = str.replaceAll("[(]", ",");
            str = str.replaceAll("[)]", ",");
            str = str.replaceAll("[|]", ",");
            str = str.replaceAll("[<]", ",");
            str = str.replaceAll("[>]", ",");
            str = str.replaceAll("[;]", ",");
            str = str.replaceAll("\uff1a", ",");
            str = str.replaceAll("\\\uff1a", ",");
            str = str.replaceAll("\\\u201d", ",");
            str = str.replaceAll("\\\u201c", ",");
            str = str.replaceAll("\u263a", "");
            // Double quotes are deleted instead of being turned into pauses.
            str = str.replaceAll("\"", "");
            str = Utils.filter(str);
        } catch (Exception ignored) {
        }
        return str;
    }


    /**
     * 注册Listener
     */
    public final void setSynthesizerManageListener(SynthesizerManageListener synthesizerManageListener) {
        this.mSynthesizerManageListener = synthesizerManageListener;
    }

    /**
     * Set through setSynthesizerManageListener(). Only cancel() checks it for null, so end(),
     * combineAudioFile() and savePcmFileAndDeleteSrcFile() need it set first.
     */
    protected SynthesizerManageListener mSynthesizerManageListener;

    protected Context mContext;
    protected AnchorManager mAnchorManager;
    String voiceId;
    /**
     * Resolves the current anchor and voice id from CommonSetting once; voiceId later picks the
     * raw file extension in getRawPcmFilePath().
     */
    public BaseSynthesizer(Context context) {
        mContext=context;
        mAnchorManager=AnchorManager.instance();
        mAnchor=mAnchorManager.getAnchorById(CommonSetting.instance().getVoicePersonId());
        voiceId=CommonSetting.instance().getVoicePersonId();
    }

    /**
     * mText keeps the text with whitespace normalized, and getTotalProgress() measures against its
     * length. mSyncText is the same text with punctuation also turned into commas.
     */
    public void initText(String text){
        mText=getSynText(text);
        mSyncText = getSynText(mText, true);
    }

    /**
     * Order matters here. initTTSData() must run first because it computes mFrame for multi mode,
     * and initSpeechParams() comes after all resets, right before startSynthesizer().
     */
    public void start(TTSData ttsData){
        initTTSData(ttsData);
        if(!isMulti){
            // Outside multi mode the old lyric file at getLrcFilePath() is deleted.
            clearPcmFile();
        }
        initText(ttsData.text);
        // A new, empty queue makes the first findSynthesizerLength() call reload the markers from
        // the new text.
        controlQueue = new ControlQueue();
        initByte();
        mStartIndex = 0;
        mEndIndex = 0;
        backLength = 0;
        textIndex = 0;
        splitIndex = 0;
        mProgressIndex = 0;
        mSynthesizerCount = 0;
        mTotalBufferProgress = 0;
        mTokenRetryTime = 0;
        mBufferProgress = 0;
        isWorking = false;
        continueNum = 0;
        // Caps continued rounds: while isContinue is set, startNextSegment() runs
        // startSynthesizer() at most three times.
        continueSize = 3;
        isRefreshToken = false;
        isCanceled = false;
        initSpeechParams();
        startSynthesizer();
    }

    /**
     * Writes the delay clip count times, and nothing when count is zero or less. With a null
     * stream, a new one is opened on the merged output file; it is not opened for append, so it
     * replaces that file's contents. A failed write is printed and the loop goes on.
     */
    protected void addDelay(FileOutputStream fop, int count) {
        for (int i = 0; i < count; i++) {
            try {
                if (fop==null){
                    fop = new FileOutputStream(getSynthesizerFilePath());
                }
                fop.write(tmp);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates the temp directory if needed and deletes the merged output file.
     */
    public void clearSynPcmFile(){
        File direction = new File(CommonConfig.getTmpPath());
        if (!direction.exists()) direction.mkdirs();//创建目录
        FileUtil.deleteFileFromPath(getSynthesizerFilePath());
    }
    public void clearPcmFile(){
        File direction = new File(CommonConfig.getTmpPath());
        if (!direction.exists()) direction.mkdirs();//创建目录
        FileUtil.deleteFileFromPath(getLrcFilePath());
    }
    /**
     * Stamps the job with type 1, the current voice name and fresh time strings. In multi mode
     * mFrame is the number of files in the temp directory, minus one when the merged output file
     * exists, and never below 0; e.g. four files with the merged file present give 3. If reading
     * the directory fails, mFrame keeps its previous value.
     */
    public void initTTSData(TTSData ttsData) {
        mTtsData = ttsData;
        mTtsData.type = 1;
        mTtsData.voiceName = CommonSetting.instance().getVoicePersonName();
        mTtsData.time = TimeUtils.getTimeString();
        mTtsData.filetime = TimeUtils.getFileTimeString();
        if (isMulti) {
            try {
                List<File> files = FileUtil.readfile(CommonConfig.getTmpPath());
                mFrame = files.size() > 0 ? files.size() : 0;
                if(FileUtil.isExist(getSynthesizerFilePath())){
                    mFrame -= 1;
                    if(mFrame<0){
                        mFrame = 0;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mFrame = 0;
        }
    }

    /**
     * Splits text at runs of second markers such as "[1秒][0.5秒]" and returns the total chunk
     * count. subText[i] is the text before the i-th run, and each run's seconds are summed (1.5
     * here). A speakable piece is cut by StringUtil.splitLongText() using count, and gets the
     * delay plus delayFrame, the running chunk total through it. Example, short text "A[2秒]B": "A"
     * gives one chunk with delay 2 and delayFrame 1, then "B" follows, and the result is 2.
     */
    protected int splitText(String text, int count) {
        text = EmojiFilter.filterEmoji(text);
        splitTexts.clear();
        String pattern="(\\[(\\d+(.\\d+)?)秒\\])+";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(text);
        // String.split drops trailing empty strings, so text ending in a marker has no trailing
        // piece and the check after the loop skips it.
        String[] subText = text.split(pattern);
        int subIndex = 0;
        SplitText splitText;
        int frame = 0;
        while (m.find()){
            splitText = new SplitText();
            // The index is the piece's position in subText, so skipped pieces leave gaps in the
            // index sequence.
            splitText.setIndex(subIndex);
            float delay = 0.f;
            String delayText = m.group();
            for (String delayStr:delayText.split("[秒\\[\\]]")){
                if(!StringUtil.isEmpty(delayStr)){
                    delay += Float.parseFloat(delayStr);
                }
            }
            String ttsString = getSynText(subText[subIndex],true);
            if(!StringUtil.isEmpty(ttsString.replace(",","").trim())){
                // Chunks come from the raw piece, not from the comma-mapped ttsString, which
                // serves only for the emptiness test.
                List<String> cellText = StringUtil.splitLongText(subText[subIndex],count);
                if(!cellText.isEmpty()) {
                    splitText.setTexts(cellText);
                    splitText.setDelay(delay);
                    splitTexts.add(splitText);
                    frame += splitText.getTexts().size();
                    splitText.setDelayFrame(frame);
                }
            }else{
                // A marker after text that is only punctuation adds its delay to the previous
                // segment. With no earlier segment the delay is dropped.
                if(!splitTexts.isEmpty()) {
                    SplitText text1 = splitTexts.get(splitTexts.size() - 1);
                    delay += text1.getDelay();
                    text1.setDelay(delay);
                }
            }
            subIndex++;
        }
        // True only when text follows the last marker run. This last segment gets delay 0 and no
        // delayFrame.
        if(subIndex<subText.length){
            splitText = new SplitText();
            splitText.setTexts(StringUtil.splitLongText(subText[subIndex],count));
            splitText.setDelay(0.f);
            splitText.setIndex(subIndex);
            splitTexts.add(splitText);
            frame += splitText.getTexts().size();
        }
        return frame;
    }
    /**
     * Same as splitText(), but chunks are cut with StringUtil.splitLongText2().
     */
    protected int splitText2(String text, int count) {
        text = EmojiFilter.filterEmoji(text);
        splitTexts.clear();
        String pattern="(\\[(\\d+(.\\d+)?)秒\\])+";
        Pattern r = Pattern.compile(pattern);
        Matcher m = r.matcher(text);
        String[] subText = text.split(pattern);
        int subIndex = 0;
        SplitText splitText;
        int frame = 0;
        while (m.find()){
            splitText = new SplitText();
            splitText.setIndex(subIndex);
            float delay = 0.f;
            String delayText = m.group();
            for (String delayStr:delayText.split("[秒\\[\\]]")){
                if(!StringUtil.isEmpty(delayStr)){
                    delay += Float.parseFloat(delayStr);
                }
            }
            String ttsString = getSynText(subText[subIndex],true);
            if(!StringUtil.isEmpty(ttsString.replace(",","").trim())){
                List<String> cellText = StringUtil.splitLongText2(subText[subIndex],count);
                if(!cellText.isEmpty()) {
                    splitText.setTexts(cellText);
                    splitText.setDelay(delay);
                    splitTexts.add(splitText);
                    frame += splitText.getTexts().size();
                    splitText.setDelayFrame(frame);
                }
            }else{
                if(!splitTexts.isEmpty()) {
                    SplitText text1 = splitTexts.get(splitTexts.size() - 1);
                    delay += text1.getDelay();
                    text1.setDelay(delay);
                }
            }
            subIndex++;
        }
        if(subIndex<subText.length){
            splitText = new SplitText();
            splitText.setTexts(StringUtil.splitLongText2(subText[subIndex],count));
            splitText.setDelay(0.f);
            splitText.setIndex(subIndex);
            splitTexts.add(splitText);
            frame += splitText.getTexts().size();
        }
        return frame;
    }

    /**
     * isCanceled is set first so that a round already queued by continueSynthesizer() does not
     * start in startNextSegment().
     */
    public void cancel(){
        isCanceled = true;
        stopSpeaking();
        isWorking = false;
        if(mSynthesizerManageListener!=null)
            mSynthesizerManageListener.onSynthesizePause();
    }


    abstract public void initSpeechParams();


    abstract public void startSynthesizer();

    abstract public void stopSpeaking();

    abstract public void pauseSpeaking();

    abstract public void resumeSpeaking();

    /**
     * Segment files sit in the temp path with a leading dot, e.g. index 2 appends ".2.pcm" or
     * ".2.mp3". combineAudioFile() and end(...) read the ".i.mp3" names.
     */
    protected String getPCMFileName(int index) {
        return CommonConfig.getTmpPath() + "." + index+".pcm";
    }
    protected String getFileName(int index){
        return CommonConfig.getTmpPath()  + "."+ index+".mp3";
    }

    /**
     * 计算本次合成的文本长度
     * @param position 当前UTF16正文游标
     * @param maxLength 最大分割文本长度
     * @return 长度
     */
    public int findSynthesizerLength(String text, int position, int maxLength){
        // Picks the end of the next window starting at position. When more than maxLength
        // characters remain, StringUtil.getLastDotLocation() on the window decides; otherwise the
        // remainder is used. Either way the result is capped at maxLength.
        long length = text.length()-position>maxLength?StringUtil.getLastDotLocation(text.substring(position,position+maxLength)):(text.length()-position);
        if(length>maxLength){
            length = maxLength;
        }
        String srcString = text.substring(position,position+(int)length);

        int result = 0;
        // A full-length window that contains a space is cut back to its last space, unless that
        // space is the first character.
        if(srcString.contains(" ")&&srcString.length()==maxLength){
            int i = srcString.lastIndexOf(" ");
            if(i>0){
                srcString = srcString.substring(0, i);
                length = srcString.length();
            }
        }
        // An empty queue is refilled with group 1 of every Utils.getTimesNumber() match over the
        // whole text, so calls must move through the same text in order.
        if(controlQueue.QueueEmpty()){
            Matcher m = Utils.getTimesNumber(text);
            while(m.find()){
                controlQueue.enQueue(m.group(1));
            }
        }
        int backLength = 0;
        // Each marker at the start of the window, written as "[" + value + "秒]", is stripped. Its
        // value length plus 3 is added to the local backLength, which shadows the field of the
        // same name.
        while(controlQueue.QueueLength()>0) {
            if(controlQueue.QueueEmpty()){
                continue;
            }
            String groudl = (String) controlQueue.QueuePeek();
            if(!srcString.startsWith("["+groudl+"秒]")){
                break;
            }
            srcString = srcString.substring(groudl.length() + 3);
            backLength += groudl.length()+3;
            controlQueue.deQueue();
        }
        // If markers remain, the window ends just before the next one. Example: window
        // "[2秒]abc[1秒]d" with queue "2","1": "[2秒]" is stripped (backLength 4), "[1秒]" is found at
        // 3, and the result is 7.
        if((!controlQueue.QueueEmpty())){
            String groudl = (String) controlQueue.QueuePeek();
            if(srcString.contains("["+groudl+"秒]")){
                result = srcString.indexOf("["+groudl+"秒]");
            }else{
                result = srcString.length();
            }
            result = result + backLength;
        }
        // With no marker left in the queue, result stays 0 and the space-trimmed length is
        // returned.
        if(result==0){
            return (int)length;
        }
        return result;
    }

    public String getLrcFilePath(){
        return CommonConfig.getVoiceDataPath()+"lrc.lrc";
    }
    /**
     * Voice ids containing "bd_" store raw audio as .pcm; all others use .mp3.
     */
    public String getRawPcmFilePath(){
        if(voiceId.contains("bd_"))
            return CommonConfig.getVoiceDataPath()+"raw.pcm";
        else
            return CommonConfig.getVoiceDataPath()+"raw.mp3";
    }
    public String getMixPcmFilePath(){
        return CommonConfig.getVoiceDataPath()+"mix.pcm";
    }

    /**
     * Returns an overall percentage: the share of text before mStartIndex times 100, plus the
     * current range's share scaled by mCurrentFrame. Example: length 1000, range 200 to 500, frame
     * 50 gives 20 + 15 = 35. An empty mText yields NaN, which casts to 0.
     */
    public int getTotalProgress(int mCurrentFrame){
        int totalLenght = mText.length();
        double cellPro = (mEndIndex-mStartIndex)*1.0/totalLenght*mCurrentFrame;
        double backPro = mStartIndex*1.0/mText.length()*100;
        return (int)(backPro+cellPro);
    }

    public abstract void continueSycn();

    /**
     * Stores the merged file's duration in mTtsData and reports the end with total 0.
     */
    public void end(){

        mTtsData.duration = VoicePlayer.getAudioDuration(getSynthesizerFilePath());
        mSynthesizerManageListener.onSynthesizeEnd(0,"");

    }


    /**
     * Runs the next round on a pool thread instead of the caller's thread.
     */
    public void continueSynthesizer(){
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                startNextSegment();
            }
        });
    }

    /**
     * In continue mode a round starts only while continueNum is below continueSize; otherwise
     * every call starts one. A cancel stops both.
     */
    private void startNextSegment(){
        if(isContinue){
            if(!isCanceled) {
                if (continueNum < continueSize) {
                    continueNum++;
                    startSynthesizer();
                }
            }
        }else{
            if(!isCanceled) {
                startSynthesizer();
            }
        }
    }

    /**
     * Checks the segment files from .0.mp3 up to mTotalFrames-1 for non-zero size, then reports
     * combine stage 1.
     */
    public void combineAudioFile() {
        List<String> mp3Paths = new ArrayList<>();
        for (int i = 0; i < mTotalFrames; i++) {
            if (FileUtil.getFileSize(CommonConfig.getTmpPath() + "." + i + ".mp3")>0)
                mp3Paths.add(CommonConfig.getTmpPath() + "." + i + ".mp3");
        }
        mSynthesizerManageListener.onSynthesizeCombine(1);
    }
    public String getSynthesizerFilePath(){
        return CommonConfig.getTmpPath()+".synthesizer.mp3";
    }

    /**
     * Does nothing without mTtsData. If the merged file exists, Base64DES encodes it into the
     * voice data path as filetime + "raw.mykj", and that path goes into rawPcmFileName. Stage 2 is
     * reported either way.
     */
    public void savePcmFileAndDeleteSrcFile(){
        if(mTtsData==null){
            return;
        }
        String srcPcmPath=getSynthesizerFilePath();

        String pcmPath = String.format("%s%sraw",CommonConfig.getVoiceDataPath(),mTtsData.filetime);
        if (FileUtil.isExist(srcPcmPath)) {
            Base64DES.encodeToFile(srcPcmPath, pcmPath+".mykj");
            mTtsData.rawPcmFileName = pcmPath+".mykj";
        }
        mSynthesizerManageListener.onSynthesizeCombine(2);

    }

    /**
     * In multi mode the end is reported at once. Otherwise several segments wait for a merged file
     * through requestCombineText(), which needs a String under "taskId". A single segment is
     * copied from .0.mp3 to the merged path and ended. Stage 1 is reported only when isContinue is
     * false.
     */
    public void end(HashMap<String,Object> refrenceId,int segment){
        if(isMulti){
            mSynthesizerManageListener.onSynthesizeEnd(0,"");
        }else {
                if (segment > 1) {
                    if(!isContinue)
                        mSynthesizerManageListener.onSynthesizeCombine(1);
                    requestCombineText(refrenceId, (String) refrenceId.get("taskId"));
                } else {
                    FileUtil.copyFile(CommonConfig.getTmpPath() + ".0.mp3", getSynthesizerFilePath());
                    if(!isContinue)
                        mSynthesizerManageListener.onSynthesizeCombine(1);
                    end();
                }
        }
    }



    /**
     * Ends only for the current task id and only when the merged file is already there; in any
     * other case nothing happens.
     */
    private void requestCombineText(HashMap<String,Object> refrenceId,String tTaskId) {
        if (tTaskId.equals(this.mTaskId)){
            if(FileUtil.isExist(getSynthesizerFilePath())) {
                end();
            }
        }
    }
    /**
     * A new filetime gives the next encoded file a new name in savePcmFileAndDeleteSrcFile().
     */
    public void resetFileTime(){
        if(mTtsData!=null) {
            mTtsData.filetime = TimeUtils.getFileTimeString();
        }
    }

    /**
     * Callbacks from the synthesizer. In this class, onSynthesizeCombine() receives 1 for the
     * combine stage and 2 after the encoded file is saved.
     */
    public interface SynthesizerManageListener {
        void onSynthesizePlaying();

        void onSynthesizePlayProgress(int progress);

        void onSynthesizeBufferProgress(int progress);

        void onSynthesizePause();

        void onSynthesizeRange(int text, int index);

        void onSynthesizeFile(TTSData ttsData, int index) throws IOException;

        void onSynthesizeFailed(String text);

        void onSynthesizeFlameEnd(int total ,String text);
        /**
         * 合成结束
         */
        void onSynthesizeEnd(int total,String text);

        void onSynthesizeCombine(int Type);
    }


}
