package yi;

import com.quanevan.common.ali.oss.eUploadFileType;
import com.quanevan.service.ai.model.DialogueProductionResponse;
import com.quanevan.service.ai.model.ProductionArgu;
import com.quanevan.service.common.ResponseCallback;
import com.quanevan.service.common.ServiceApi;

import java.util.ArrayList;
import java.util.List;

import zi.VoiceRecord;

/**
 * Hands in a finished real dialogue: the score is the rounded average of the user's lines; each
 * line's audio is uploaded in turn (the record folder "dialogue"), then the lines go to the AI
 * service with the session. A failed upload ends the hand-in with the failure.
 */
public final class ProductionHelper {

    private ProductionHelper() {
    }

    public static int calculateScore(List<VoiceRecord> records) {
        if (records == null || records.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (VoiceRecord record : records) {
            sum += record.score;
        }
        return Math.round((float) sum / records.size());
    }

    public static void submit(List<VoiceRecord> records, String sessionId, ResponseCallback<DialogueProductionResponse> callback) {
        ProductionArgu argu = new ProductionArgu();
        argu.sessionId = sessionId;
        argu.average = calculateScore(records);
        argu.contents = new ArrayList<>();
        uploadNext(new ArrayList<>(records), 0, argu, callback);
    }

    private static void uploadNext(List<VoiceRecord> records, int i, ProductionArgu argu, ResponseCallback<DialogueProductionResponse> callback) {
        if (i >= records.size()) {
            ServiceApi.aiService.submitProduction(argu, callback);
            return;
        }
        VoiceRecord record = records.get(i);
        ServiceApi.uploader.uploadFile(eUploadFileType.record, "dialogue", record.path, (path, complete, target) -> { }, (ok, url) -> {
            if (!ok) {
                callback.onResponse(null, new Exception("upload failed: " + record.path));
                return;
            }
            argu.contents.add(new ProductionArgu.Contents(record.index, url, record.length, record.score));
            uploadNext(records, i + 1, argu, callback);
        });
    }
}
