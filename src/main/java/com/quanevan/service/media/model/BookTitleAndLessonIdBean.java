/*
 * Groups lessons under one category title. Each CategoryStoryTitle entry gives a lesson id, a
 * title, an eContentType and an isReadWorded flag. The nested class is static, so entries can be
 * created without an outer instance.
 */
package com.quanevan.service.media.model;

import com.quanevan.service.common.model.eContentType;

import java.util.List;

public class BookTitleAndLessonIdBean {


    /**
     * categoryTitle : 1.神奇的种子
     * list : [{"isReadWorded":true,"lessonId":"4f1c20b8-ed80-47d2-8d8b-28fc08c1e9c2","contentType":"word","title":"神奇的种子"},{"isReadWorded":false,"lessonId":"7da5d879-ba99-4bc9-8760-25b220d70264","contentType":"word","title":"神奇的种子"},{"isReadWorded":false,"lessonId":"c724539f-700d-4174-a558-4a1b2ccb5f4f","contentType":"word","title":"神奇的种子"},{"isReadWorded":false,"lessonId":"62e1bd5f-1f6f-4b9f-8f6f-ffb89df07ab6","contentType":"word","title":"神奇的种子"},{"isReadWorded":true,"lessonId":"eee41127-c095-4a7d-a303-9b8cb189e59c","contentType":"word","title":"神奇的种子"},{"isReadWorded":true,"lessonId":"cca384c9-bd7e-4080-a983-bcf9e0531e97","contentType":"get","title":"神奇的种子"},{"isReadWorded":true,"lessonId":"8580a559-9a91-4e63-b077-f2c1edebbc30","contentType":"get","title":"神奇的种子"},{"isReadWorded":true,"lessonId":"bf4a4d7c-aa64-4a9d-8485-f50c1160a4c1","contentType":"get","title":"神奇的种子"},{"isReadWorded":true,"lessonId":"5f7b6b7d-44c7-4116-b4be-6e4e4dd86bfc","contentType":"get","title":"神奇的种子"},{"isReadWorded":false,"lessonId":"17f1464a-b831-478b-95cb-5d39c56b9576","contentType":"get","title":"神奇的种子"}]
     */

        public String categoryTitle;
        public List<CategoryStoryTitle> list;
        public static class CategoryStoryTitle
        {
            /**
             * isReadWorded : true
             * lessonId : 4f1c20b8-ed80-47d2-8d8b-28fc08c1e9c2
             * contentType : word
             * title : 神奇的种子
             */

                public boolean isReadWorded;
                public String lessonId;
                /**
                 * Held as the eContentType enum rather than as text, unlike the plain string
                 * fields around it.
                 */
                public eContentType contentType;
                public String title;

        }
}
