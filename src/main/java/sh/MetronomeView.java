package sh;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanevan.tyty.inst.R;

import resources.ResourceUtils2;

/**
 * A metronome: it sounds the beats of a bar at the chosen tempo, the first beat of each bar higher,
 * and lights the dot of the beat it sounds. The tempo steps by 4 between 40 and 208 beats a minute;
 * the bar has 2, 3, 4 or 6 beats. Start sounds from the first beat; stop silences it.
 */
public class MetronomeView {
    static final int MIN_TEMPO = 40, MAX_TEMPO = 208, TEMPO_STEP = 4;
    static final int[] METERS = {2, 3, 4, 6};

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ToneGenerator tone;
    private int tempo = 88;
    private int meterIndex = 2;
    private int beat = -1;
    private boolean running;

    private LinearLayout beatRow;
    private TextView tempoText, meterText;
    private Button startButton;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            beat = (beat + 1) % beatsPerBar();
            sound(beat == 0);
            showBeats();
            handler.postDelayed(this, intervalMillis());
        }
    };

    public MetronomeView(Context context) {
        this.context = context;
    }

    public void attachTo(ViewGroup container) {
        View root = LayoutInflater.from(context).inflate(R.layout.view_metronome, container, false);
        container.addView(root);
        beatRow = root.findViewById(R.id.metronome_beats);
        tempoText = root.findViewById(R.id.metronome_tempo);
        meterText = root.findViewById(R.id.metronome_meter);
        startButton = root.findViewById(R.id.metronome_start);
        root.findViewById(R.id.metronome_slower).setOnClickListener(v -> setTempo(tempo - TEMPO_STEP));
        root.findViewById(R.id.metronome_faster).setOnClickListener(v -> setTempo(tempo + TEMPO_STEP));
        root.findViewById(R.id.metronome_meter_button).setOnClickListener(v -> nextMeter());
        startButton.setOnClickListener(v -> {
            if (running) {
                stop();
            } else {
                start();
            }
        });
        showTempo();
        showMeter();
    }

    public int getTempo() {
        return tempo;
    }

    public int beatsPerBar() {
        return METERS[meterIndex];
    }

    public boolean isRunning() {
        return running;
    }

    /** The time between two beats at the current tempo. */
    public long intervalMillis() {
        return 60000L / tempo;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        beat = -1;
        startButton.setText(ResourceUtils2.getString(R.string.button_metronome_stop));
        handler.post(tick);
    }

    public void stop() {
        handler.removeCallbacks(tick);
        running = false;
        beat = -1;
        if (tone != null) {
            tone.release();
            tone = null;
        }
        if (startButton != null) {
            startButton.setText(ResourceUtils2.getString(R.string.button_k_shi));
            showBeats();
        }
    }

    private void setTempo(int value) {
        tempo = Math.max(MIN_TEMPO, Math.min(MAX_TEMPO, value));
        showTempo();
    }

    private void nextMeter() {
        meterIndex = (meterIndex + 1) % METERS.length;
        beat = -1;
        showMeter();
    }

    private void sound(boolean accent) {
        if (tone == null) {
            tone = new ToneGenerator(AudioManager.STREAM_MUSIC, 80);
        }
        tone.startTone(accent ? ToneGenerator.TONE_PROP_BEEP2 : ToneGenerator.TONE_PROP_BEEP, 60);
    }

    private void showTempo() {
        tempoText.setText(context.getString(R.string.description_metronome_tempo, tempo));
    }

    private void showMeter() {
        meterText.setText(context.getString(R.string.description_metronome_meter, beatsPerBar()));
        showBeats();
    }

    private void showBeats() {
        int count = beatsPerBar();
        int size = (int) (24 * context.getResources().getDisplayMetrics().density);
        while (beatRow.getChildCount() > count) {
            beatRow.removeViewAt(beatRow.getChildCount() - 1);
        }
        while (beatRow.getChildCount() < count) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 3;
            beatRow.addView(new View(context), params);
        }
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            int color = i == beat ? (i == 0 ? R.color.home_beat_accent : R.color.home_beat_on) : R.color.home_beat_idle;
            dot.setColor(ResourceUtils2.getColor(color));
            beatRow.getChildAt(i).setBackground(dot);
            beatRow.getChildAt(i).setSelected(i == beat);
        }
    }
}
