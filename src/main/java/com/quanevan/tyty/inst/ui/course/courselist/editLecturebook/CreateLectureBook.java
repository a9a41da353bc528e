/*
 * Edits the content items ("lecture books") of each lesson in a course being created, one lesson
 * at a time. A LectureBookStore holds the items for every lesson. The current lesson's list is fed
 * to a RecyclerViewBinder, with this object as its ListDataSource, and the adapter callback routes
 * user actions back here: add, replace, remove, toggle student visibility, preview, edit and play.
 * Picked content comes back from a selection activity as Paper objects, is checked for duplicates
 * against the current lesson, and is written to both the store and the binder's list before the
 * modified flag is set and the binder is notified. launchEditor starts the editing activity, and
 * finishWithResult hands the store back to its caller.
 */
package com.quanevan.tyty.inst.ui.course.courselist.editLecturebook;

import toast.ToastUtils;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import adapter.AdapterDataSource;

import com.quanevan.common.UI.activity.ActivityLauncher;
import com.quanevan.common.UI.activity.BaseActivity;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ResponseChecker2;
import com.quanevan.service.common.ServiceApi;
import com.quanevan.service.common.model.eContentType;
import com.quanevan.service.media.model.RelatedLesson;
import com.quanevan.service.media.model.RelatedLessonResponse;
import com.quanevan.service.media.model.SSimpleLesson;
import com.quanevan.service.media.model.gson.eActiveOrigin;
import com.quanevan.service.social.model.Paper;
import com.quanevan.service.social.model.SCoursewares;
import com.quanevan.service.social.model.course.SLecture;
import com.quanevan.service.social.model.course.SLectureBook;
import com.quanevan.service.social.model.course.eCourseOpenType;
import com.quanevan.service.social.model.eUseType;
import com.quanevan.service.social.model.offlineCourse.CourseBookListResponse.Units.CourseLesson;
import com.quanevan.tyty.common.activity.TxVideoPLayerActivity;
import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.DataCallback;
import com.quanevan.tyty.common.model.ListDataSource;
import com.quanevan.tyty.common.tools.IntentUtils;
import com.quanevan.tyty.common.ui.base.RecyclerViewBinder;
import com.quanevan.tyty.common.ui.base.ViewHolderBase;
import com.quanevan.tyty.inst.R;
import com.quanevan.tyty.inst.ui.select.media.SelectAgcMusicCourse;
import com.quanevan.tyty.inst.ui.select.media.SelectBookActivity_H;
import com.quanevan.tyty.inst.ui.select.media.SelectMusicCourseActivity_H;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectBookPresenter;
import com.quanevan.tyty.inst.ui.select.media.iPresenter.SelectMusicCoursePresenter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import staff.IAddStaffView;

import callback.UploadCallback;

import m7.VideoPlayerListener;

import upload.FinishCallback;

import com.quanevan.tyty.common.activity.exchangeCode.ExchangeCodeDialog_V3;

import resource.ResourceUtils2;

public class CreateLectureBook implements ListDataSource<SLectureBook>, LectureBookActions {
    private BaseActivity activity;
    private RecyclerViewBinder<SLectureBook, ViewHolderBase> binder;
    private int currentIndex; // 当前选中的是第几节课
    private LectureBookStore lectureBooks;
    /**
     * Set whenever the lesson changes; loadData clears it so only the first load after a switch
     * scrolls to the end.
     */
    private boolean needRefresh = true;
    /**
     * Becomes true on the first change through setModified and is never cleared here; isModified
     * exposes it.
     */
    private boolean modified;
    /**
     * Created lazily by showPreview or editContent, then shared by both.
     */
    private PaperPreviewHelper previewHelper;
    private LectureCountListener countListener;
    private int contentCount; // 已有内容的节课计数
    private Parameter parameter;
    private String preMediaId;

    /**
     * The builder's iParameter must really be a Parameter, or the cast throws ClassCastException.
     * contentCount starts as the number of initial lectures that getHasContentIndexs reports as
     * having content. The binder is set up last because it needs the activity and this object.
     */
    private CreateLectureBook(CreateLectureBookBuilder builder) {
        this.activity = builder.activity;
        this.parameter = (Parameter) builder.parameter;
        this.lectureBooks = new LectureBookStore(parameter.lectureCount, parameter.initLectures);
        this.countListener = builder.listener;
        this.contentCount = parameter.getHasContentIndexs().size();
        setupBinder(builder.recyclerView, new LectureBookAdapterCallback(activity, true, eCourseOpenType.def, this));
    }

    private void setupBinder(RecyclerView recyclerView, AdapterDataSource adapterCallback) {
        // The fourth argument is 0 on tablets and 1 otherwise; this object is passed as the
        // requester, so the binder's data comes from loadData below.
        binder = new RecyclerViewBinder<>(activity, recyclerView, null, (AppContext.isTablet()? 0:1), 1);
        binder.setRequester(this, adapterCallback, -1);
        binder.reload();
    }

    /**
     * Keeps one paper per contentId, because the TreeSet compares on contentId alone. addAll keeps
     * the first paper seen for each id, and the result comes out sorted by id rather than in pick
     * order. For example, ids b, a, b give [a, b]. Papers with the same id but different
     * contentType collapse into one, and a null contentId throws from compareTo.
     */
    private List<Paper> distinctByContentId(List<Paper> paperlist) {
        Set<Paper> paperSet = new TreeSet<Paper>(new Comparator<Paper>() {
            @Override
            public int compare(Paper o1, Paper o2) {
                return o1.getContentId().compareTo(o2.getContentId());
            }
        });
        paperSet.addAll(paperlist);

        return new ArrayList<>(paperSet);
    }

    /**
     * Records course usage for Agc papers one at a time. The next record starts only from the
     * previous record's callback, whatever its success flag. The chain stops at the first paper
     * that is null or not Agc. Callers start at index 0; a null or empty list does nothing.
     */
    private void processPapersFrom(List<Paper> papers,final int index){
      if(papers == null || papers.size() <= 0) return;
      Paper paper = papers.get(index);
      if(paper == null) return;
      if (paper.contentType == eContentType.Agc) {
          IAddStaffView.recordUsage(IAddStaffView.buildUsage(paper.contentId, paper.contentType, eUseType.course), new UploadCallback() {
              @Override
              public void onResult(boolean success, Object result) {
                  if((index+1) < papers.size()){
                      processPapersFrom(papers,index+1);
                  }
              }
          });
      }
    };

    /**
     * Drops papers already in the current lesson (same contentId and contentType) and wraps each
     * remaining one in a student-visible book. The duplicates are removed from the caller's list
     * through its iterator.
     */
    private void addPapers(List<Paper> papers) {
        // 排除重复添加内容
        List<SLectureBook> newBooks = new ArrayList<>();

        for (Iterator<Paper> iterator = papers.iterator(); iterator.hasNext(); ) {
            Paper paper = iterator.next();
            boolean repeat = false;
            for(int i=0; i < lectureBooks.getBooks(currentIndex).size(); i++) {
                SLectureBook temp = lectureBooks.getBooks(currentIndex).get(i);
                if(temp != null && temp.papers.contentId.equals(paper.contentId) && temp.papers.contentType.equals(paper.contentType)) {
                    repeat = true;
                }
            }
            if(repeat) {
                iterator.remove();
            } else {
                SLectureBook book = new SLectureBook();
                book.ableStuView = true;
                book.papers = paper;
                newBooks.add(book);
            }
        }
        int orignal = lectureBooks.getBooks(currentIndex).size();
        // The store receives the filtered paper list, while the binder's list receives the wrapped
        // books built above.
        lectureBooks.setBooks(currentIndex, papers);
        // New books go in before the last entry of the binder's list. An empty list gives index
        // -1, and addAll would throw.
        int index = binder.getDataList().size()-1;
        binder.getDataList().addAll(index, newBooks);
        setModified();
        binder.notifyDataChanged();
        scrollToEnd();
        // A lesson with a single entry counts as empty. For example, if the entry count goes from
        // 1 to 3, the lesson now has content and contentCount rises, say from 2 to 3 out of
        // lectureCount 5.
        if(orignal == 1 && lectureBooks.getBooks(currentIndex).size() > 1) {
            countListener.setHasContent(currentIndex, true);
            countListener.updateCount(++contentCount, parameter.lectureCount);
        }
    }

    /**
     * Opens EditLectureBooksActivity in create mode, with the lesson count and the initial
     * lectures carried in a Parameter. On RESULT_OK it reads back the LectureBookStore that
     * finishWithResult put in the result and passes its lectures to the listener. A cancelled
     * result or a missing store leaves the listener uncalled.
     */
    public static void launchEditor(BaseActivity activity, int lectureCount, List<SLecture> lectures, LectureSelectListener listener) {
        Parameter p = new Parameter();
        p.lectureCount = lectureCount;
        p.initLectures = lectures;
        Intent intent = new Intent(activity, EditLectureBooksActivity.class);
        IntentUtils.putObject(intent, EditLectureBooksActivity.eShowType.eCreate);
        p.sendInIntent(intent);
        activity.startActivityWithCallback(intent, new ActivityLauncher.ActivityResultCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent intent) {
                if (resultCode == Activity.RESULT_OK) {
                    LectureBookStore store = IntentUtils.getObject(intent, LectureBookStore.class);
                    if (store != null) {
                        List<SLecture> lectures = store.getLectures();
                        listener.onLecturesSelected(lectures);
                    }
                }
            }
        });
    }

    /**
     * Adds picked content to the end of the current lesson. The music-course picker is used when a
     * material library is configured, otherwise the book picker.
     */
    private void selectContent() {
        if(AppContext.config.myMaterialLibrary != null){
            SelectMusicCourseActivity_H.start(activity.getResultHelper(), false, SelectAgcMusicCourse.createFromSource(false,true,"eFromLetureBooks"),new SelectMusicCoursePresenter.Parameter(true,"eFromLetureBooks",true,false), new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        // Plain papers and coursewares converted by toPaper are merged into one
                        // list; duplicates are filtered out later in addPapers.
                        SelectAgcMusicCourse.Parameter parameter = IntentUtils.getObject(data, SelectAgcMusicCourse.Parameter.class);
                        List<Paper> papers = new ArrayList<>();
                        if(parameter.paperList.size() > 0) {
                            papers.addAll(parameter.paperList);
                        }
                        if(parameter.coursewaresList.size() > 0) {
                            for (SCoursewares s : parameter.coursewaresList)
                                papers.add(s.toPaper());
                        }
                        addPapers(papers);
                    }
                }
            });
        } else {
            SelectBookActivity_H.launchSimple(activity, new SelectContent.Parameter(false), new SelectBookPresenter.Parameter(), new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    // Both parses return null unless the result is RESULT_OK with data.
                    List<CourseLesson> courseLessons = parseCourseLessons(resultCode, data);
                    List<Paper> paperlist = parsePapers(resultCode, data);
                    // Usage recording runs on the raw picked list, before duplicates are removed.
                    processPapersFrom(paperlist,0);
                    if (paperlist != null && paperlist.size() > 0) {
                        List<Paper> paperlist2 = distinctByContentId(paperlist);//选择内容 会重复
                        addPapers(paperlist2);
                    }else if(courseLessons != null && courseLessons.size() > 0){
                        Paper paper=new Paper();
                        paper.contentType= eContentType.SeriesCourseContent;
                        paper.contentId=courseLessons.get(0).getId();
                        paper.snapshotUrl=courseLessons.get(0).getSnapshotUrl();
                        paperlist.add(paper);
                        addPapers(paperlist);
                    }
                }
            });
        }

    }


    /**
     * Reads the picked course lesson as a list of zero or one item. The extras class it reads
     * depends on whether a material library is configured and the app is online. Returns null when
     * the result is not OK, there is no data, or the extras are missing.
     */
    private List<CourseLesson> parseCourseLessons(int resultCode, Intent data){
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        if(AppContext.config.myMaterialLibrary != null && !AppContext.isOfflineMode()){
            SelectAgcMusicCourse.Parameter parameter = IntentUtils.getObject(data, SelectAgcMusicCourse.Parameter.class);
            if (parameter == null) {
                return null;
            }
            List<CourseLesson> list = new ArrayList<>();
            if(parameter.courseLesson !=null ){
                list.add(parameter.courseLesson);
            }
            return list;
        }else{
            SelectContent.Parameter parameter = IntentUtils.getObject(data, SelectContent.Parameter.class);
            if (parameter == null) {
                return null;
            }
            List<CourseLesson> list = new ArrayList<>();
            if(parameter.courseLesson !=null ){
                list.add(parameter.courseLesson);
            }
            return list;
        }

    }

    /**
     * Returns null when the result or extras are missing, and an empty list when mPapers is empty.
     * Otherwise it stores preMediaId and copies mPaperlist.
     */
    private List<Paper> parsePapers(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }

        SelectContent.Parameter parameter = IntentUtils.getObject(data, SelectContent.Parameter.class);
        if (parameter == null) {
            return null;
        }
        List<Paper> list = new ArrayList<>();
        if (parameter.mPapers.size() > 0) {
            preMediaId = parameter.preMediaId;

             list.addAll(parameter.mPaperlist);
        }

        return list;
    }

    /**
     * setRecyclerView must be called before build, because the constructor passes the view
     * straight to the binder. The parameter must be a Parameter instance.
     */
    final static class CreateLectureBookBuilder {
        private BaseActivity activity;
        private iParameter parameter;
        private LectureCountListener listener;
        private RecyclerView recyclerView;

        CreateLectureBookBuilder(BaseActivity activity, iParameter parameter, LectureCountListener listener) {
            this.activity = activity;
            this.parameter = parameter;
            this.listener = listener;
        }

        CreateLectureBookBuilder setRecyclerView(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            return this;
        }

        public CreateLectureBook build() {
            return new CreateLectureBook(this);
        }
    }

    public interface LectureSelectListener {
        void onLecturesSelected(List<SLecture> lecturesJson);
    }

    /**
     * Carried through the intent by IntentUtils between launchEditor and the editing activity, and
     * also serves as the iParameter for the editor.
     */
    final static class Parameter implements iParameter {
        int lectureCount;
        List<SLecture> initLectures;
        List<Integer> validLectureIndexs;
        List<String> lectureIds;

        /**
         * Returns null when the intent has no Parameter or reading it throws; the exception is
         * swallowed.
         */
        static iParameter getFromIntent(Activity activity) {
            try {
                return IntentUtils.getObject(activity.getIntent(), Parameter.class);
            } catch (Exception e) {
            }
            return null;
        }

        void sendInIntent(Intent intent) {
            IntentUtils.putObject(intent, this);
        }

        @Override
        public int getValidHasContentLectureCount() {
            return 0;
        }

        @Override
        public List<Integer> getHasContentIndexs() {
            validLectureIndexs = new ArrayList<>();
            if(this.initLectures != null) {
                for (SLecture s : this.initLectures) {
                    if(s.lectureBookArr.size() > 0 && s.lectureBookArr.get(0) != null) {
                        validLectureIndexs.add(Integer.valueOf(s.lessonIndex));
                    }
                }
            }
            return validLectureIndexs;
        }

        @Override
        public List<String> getLectureIds() {
            // One string id per initial lecture, in list order; rebuilt on each call.
            lectureIds = new ArrayList<>();
            if(this.initLectures != null) {
                for (SLecture s : this.initLectures) {
                    lectureIds.add(String.valueOf(s.id));
                }
            }
            return lectureIds;
        }

        @Override
        public int getItemCount() {
            return lectureCount;
        }

        @Override
        public int getDefPosition() {
            return 0;
        }

        @Override
        public String getCourseTemplateCreatorId() {
            // launchEditor hands over no creator id, so there is none (as in ShowBooksParameter without one).
            return null;
        }

    }


    /**
     * Counterpart of launchEditor's callback: it returns the whole store, with every lesson's
     * books, as an OK result and then closes the activity.
     */
    void finishWithResult(Activity activity) {
        Intent intent = new Intent();
        IntentUtils.putObject(intent, this.lectureBooks);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }


    SLectureBook toLectureBook(Paper paper) {
        // Same wrapping as in addPapers: new content starts out visible to students.
        SLectureBook book = new SLectureBook();
        book.papers = paper;
        book.ableStuView = true;
        return book;
    }

    /**
     * Changing the index before release makes the next loadData read the new lesson's books;
     * needRefresh then scrolls that list to its end.
     */
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
        this.needRefresh = true;
        binder.release();
    }

    @Override
    public void showPreview(int position) {
        if (previewHelper == null) {
            previewHelper = new PaperPreviewHelper();
        }
        previewHelper.show(activity, binder.getItem(position).papers);
    }

    @Override
    public void onPaperClick(Paper paper) {
        // A locked paper opens the exchange-code dialog, and the binder is released when the
        // dialog finishes, whether or not it unlocked. An unlocked paper plays the video of its
        // related lesson.
        if (paper.isRelatedLock) {
            ExchangeCodeDialog_V3.launchLegacy(activity, paper, eActiveOrigin.course, new FinishCallback() {
                @Override
                public void onFinish(boolean hasUnlocked) {
                    if (binder != null) {
                        binder.release();
                    }
                }
            });
        } else {
            playRelatedVideo(paper.lessonId, paper.contentType);
        }
    }

    @Override
    public void onAddClick() {
        selectContent();
    }

    @Override
    public void onAddContent(int position) {
        if(AppContext.config.myMaterialLibrary != null){
            SelectMusicCourseActivity_H.start(activity.getResultHelper(), true, SelectAgcMusicCourse.createFromSource(false,false,"eFromLetureBooks"),new SelectMusicCoursePresenter.Parameter(true,null,true,false), new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        SelectAgcMusicCourse.Parameter parameter = IntentUtils.getObject(data, SelectAgcMusicCourse.Parameter.class);
                        Paper paper = null;
                        if(parameter.paperList.size() > 0) {
                            paper = parameter.paperList.get(0);
                        }
                        if(parameter.coursewaresList.size() > 0) {
                            // If both lists have items, the courseware wins, because it is
                            // assigned after the paper.
                            paper = parameter.coursewaresList.get(0).toPaper();
                        }

                        if(paper != null) {
                            for(int i=0; i < lectureBooks.getBooks(currentIndex).size(); i++) {
                                SLectureBook temp = lectureBooks.getBooks(currentIndex).get(i);
                                if(temp != null && temp.papers.contentId.equals(paper.contentId) && temp.papers.contentType.equals(paper.contentType)) {
                                    return;
                                }
                            }
                            SLectureBook book = toLectureBook(paper);
                            // Remove-then-add keeps the list size the same, so the content count
                            // is not touched here.
                            binder.getDataList().remove(position);
                            binder.getDataList().add(position, book);
                            lectureBooks.setBook(currentIndex, position, book);
                            setModified();
                            binder.notifyDataChanged();
                        }

                    }
                }
            });
        }else{
            SelectBookActivity_H.launchSimple(activity, new SelectContent.Parameter(true), new SelectBookPresenter.Parameter(), new ActivityLauncher.ActivityResultCallback() {
                @Override
                public void onActivityResult(int resultCode, Intent data) {
                    List<CourseLesson> courseLessons = parseCourseLessons(resultCode, data);
                    List<Paper> paperlist = parsePapers(resultCode, data);
                    if (paperlist != null && paperlist.size() > 0) {
                        Paper paper = paperlist.get(0);
                        // 排除重复添加内容
                        boolean repeat = false;
                        for(int i=0; i < lectureBooks.getBooks(currentIndex).size(); i++) {
                            SLectureBook temp = lectureBooks.getBooks(currentIndex).get(i);
                            if(temp != null && temp.papers.contentId.equals(paper.contentId) && temp.papers.contentType.equals(paper.contentType)) {
                                repeat = true;
                            }
                        }
                        if(repeat) {
                            return;
                        }

                        SLectureBook book = toLectureBook(paper);
                        binder.getDataList().remove(position);
                        binder.getDataList().add(position, book);
                        lectureBooks.setBook(currentIndex, position, book);
                        setModified();
                        binder.notifyDataChanged();
                    } else if(courseLessons != null && courseLessons.size() > 0) {
                        CourseLesson courseLesson = courseLessons.get(0);
                        boolean repeat = false;
                        for(int i=0; i < lectureBooks.getBooks(currentIndex).size(); i++) {
                            SLectureBook temp = lectureBooks.getBooks(currentIndex).get(i);
                            if(temp != null && temp.papers.contentId.equals(courseLesson.getId()) && temp.papers.contentType.equals(eContentType.SeriesCourseContent)) {
                                repeat = true;
                            }
                        }
                        if(repeat) {
                            return;
                        }
                        Paper paper=new Paper();
                        paper.contentType=eContentType.SeriesCourseContent;
                        paper.contentId=courseLesson.getId();
                        paper.snapshotUrl=courseLesson.getSnapshotUrl();
                        SLectureBook book = toLectureBook(paper);
                        binder.getDataList().remove(position);
                        binder.getDataList().add(position, book);
                        lectureBooks.setBook(currentIndex, position, book);
                        setModified();
                        binder.notifyDataChanged();
                    }
                }
            });
        }

    }

    @Override
    public void toggleStuView(int index) {
        lectureBooks.getBooks(currentIndex).get(index).ableStuView = !lectureBooks.getBooks(currentIndex).get(index).ableStuView;
        ToastUtils.show(activity, ResourceUtils2.getString(lectureBooks.getBooks(currentIndex).get(index).ableStuView?R.string.message_set_stu_look_already:R.string.message_set_stu_unlook_already));
        setModified();
        binder.release();
    }

    @Override
    public void editContent(final int position) {
        if (previewHelper == null) {
            previewHelper = new PaperPreviewHelper();
        }
        previewHelper.edit(activity, binder.getItem(position).papers, new FinishCallback() {
            @Override
            public void onFinish(boolean success) {
                previewHelper.refresh(activity, binder.getItem(position).papers);
            }
        });
    }

    @Override
    public void removeItem(int index) {
        lectureBooks.removeBook(currentIndex, index);
        binder.getDataList().remove(index);
        setModified();
        binder.notifyDataChanged();
        if(lectureBooks.getBooks(currentIndex).size() == 1) {
            countListener.setHasContent(currentIndex, false);
            countListener.updateCount(--contentCount, parameter.lectureCount);
        }
    }

    @Override
    public void loadData(int pageIndex, int pageSize, DataCallback<SLectureBook> callback) {
        callback.onLoaded(lectureBooks.getBooks(currentIndex), null);

        if (needRefresh) {
            needRefresh = false;
            scrollToEnd();
        }
    }

    private void setModified() {
        modified = true;
    }

    private void scrollToEnd() {
        // Scrolls to the last item, getItemCount3() - 1; an empty list gives position -1.
        binder.scrollToPosition(binder.getItemCount3() - 1, false);
    }

    private void playRelatedVideo(String lessonId, final eContentType contentType) {
        // Fetches the related lessons for lessonId and plays the first one's videoUrl with the
        // given content type. A failed check or an empty list plays nothing; the check is given
        // the message string shown on failure.
        ServiceApi.mediaService.getRelatedLessons(lessonId, new ResponseCallback<RelatedLessonResponse>() {
            @Override
            public void onResponse(RelatedLessonResponse response, Exception error) {
                if (ResponseChecker2.check(activity, response, error, ResourceUtils2.getString(R.string.message_tst_hqkwxx))) {
                    ArrayList<RelatedLesson> lessons = response.lessons;

                    if (lessons != null && lessons.size() > 0) {
                        SSimpleLesson simpleLesson = response.lessons.get(0);
                        TxVideoPLayerActivity.startVideo(activity, null, simpleLesson.videoUrl, null, null, new VideoPlayerListener() {
                            @Override
                            public void onCompletion() {
                                super.onCompletion();
                            }
                        }, contentType);
                    }
                }
            }
        });
    }

    boolean isModified() {
        return modified;
    }

    @Override
    public int getItemCount() {
        return binder.getItemCount3();
    }

    @Override
    public String getCourseTemplateCreatorId() {
        return parameter.getCourseTemplateCreatorId();
    }

    @Override
    public boolean isReadOnly() {
        return false;
    }
}
