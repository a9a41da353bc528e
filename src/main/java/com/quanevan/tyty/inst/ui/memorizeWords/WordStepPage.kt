package com.quanevan.tyty.inst.ui.memorizeWords

import android.content.res.ColorStateList
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.service.media.model.Word
import com.quanevan.service.media.model.WordSpelling
import com.quanevan.tyty.inst.R
import dialog.ConfirmDialog2
import hh.CountSource
import resources.ResourceUtils2

/**
 * The steps of a study round over one word list, shown in the page's container. Each step goes
 * through the words not yet grasped and not yet passed in that step:
 * 1 learn card, 2 word to meaning, 3 phonetic to meaning, 4 spell from letter tiles, 5 type the
 * word. A step's pass is kept on the word (TJXY, KCXY, TYXY, XCPX, TKPX), so a word already
 * passed is not asked again.
 */
abstract class WordStepPage(
    protected val activity: LearnWordsActivity,
    firstStep: Int,
    private val lastStep: Int,
    private val progressText: TextView,
    protected val words: List<Word>,
    private val noiseWordsMap: HashMap<String, List<Word>>,
    protected val callback: IWordStudyCallback,
    private val studyNum: Int
) : CountSource {

    private val handler = Handler(Looper.getMainLooper())
    private var root: View? = null
    private var optionAdapter: WordsOptionAdapter? = null
    private var spellAdapter: SpellWordsAdapter? = null
    private var options: List<Word> = ArrayList()
    private var spelled = StringBuilder()
    private var answerColors: ColorStateList? = null
    private var answered = false
    private var combo = 0

    var step = firstStep
        private set
    var current: Word? = null
        private set

    /** The step's answers in a row without a wrong one, shown on the option that was right. */
    override fun getCount(): Int = combo

    /** Called once the last step has no word left. */
    protected abstract fun onStepsFinished()

    fun attachTo(container: ViewGroup?) {
        if (container == null) return
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_word_step, container, false)
        container.addView(view)
        root = view
        answerColors = view.findViewById<TextView>(R.id.tv_answer)!!.textColors
        optionAdapter = WordsOptionAdapter(false, activity, this)
        view.findViewById<RecyclerView>(R.id.rv_options)!!.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = optionAdapter
        }
        optionAdapter!!.setOnItemClickListener { _, _, position -> onOptionPicked(position) }
        spellAdapter = SpellWordsAdapter(ArrayList())
        view.findViewById<RecyclerView>(R.id.rv_letters)!!.apply {
            layoutManager = GridLayoutManager(activity, 8)
            adapter = spellAdapter
        }
        spellAdapter!!.setOnItemClickListener { _, _, position -> onLetterPicked(position) }
        view.findViewById<View>(R.id.btn_next)!!.setOnClickListener { passCurrent() }
        view.findViewById<View>(R.id.btn_submit)!!.setOnClickListener {
            checkSpelling(view.findViewById<EditText>(R.id.et_spell)!!.text.toString())
        }
        showNext()
    }

    /** Shows the current question again, as it stands. */
    fun refresh() {
        current?.let { show(it) }
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
    }

    /** The current word was marked grasped: it leaves the round and the next word is shown. */
    protected fun onCurrentGrasped() {
        handler.removeCallbacksAndMessages(null)
        showNext()
    }

    /** Asks before marking the current word grasped; cancelling gives the skilled button back. */
    protected fun confirmGrasp() {
        val word = current
        if (word == null) {
            activity.enableSkilledButton()
            return
        }
        val dialog = ConfirmDialog2(activity)
        dialog.setTitle(ResourceUtils2.getString(R.string.button_word_mark_mastered))
            .setMessage(ResourceUtils2.getString(R.string.description_word_step_grasp_confirm))
            .setNegativeButton(ResourceUtils2.getString(R.string.button_q_xiao), {
                activity.enableSkilledButton()
            })
            .setPositiveButton(ResourceUtils2.getString(R.string.button_q_ding), {
                callback.collectWord(word)
            })
        dialog.setOnCancelListener { activity.enableSkilledButton() }
        dialog.show()
    }

    private fun isPassed(word: Word, step: Int): Boolean = when (step) {
        1 -> word.TJXY
        2 -> word.KCXY
        3 -> word.TYXY
        4 -> word.XCPX
        else -> word.TKPX
    }

    private fun setPassed(word: Word, step: Int) {
        when (step) {
            1 -> word.TJXY = true
            2 -> word.KCXY = true
            3 -> word.TYXY = true
            4 -> word.XCPX = true
            else -> word.TKPX = true
        }
    }

    private fun remaining(step: Int): List<Word> = words.filter { !it.hasGrasp && !isPassed(it, step) }

    /** The next word of this step, or of the next step with one left; the end after the last. */
    private fun showNext() {
        while (step <= lastStep) {
            val left = remaining(step)
            if (left.isNotEmpty()) {
                // The round's word count the page gives (studyNum), else the list's own size.
                val total = Math.max(if (studyNum > 0) studyNum else words.size, 1)
                progressText.text = ResourceUtils2.formatString(
                    R.string.description_word_step_progress, (words.size - left.size + 1).coerceIn(1, total), total
                )
                current = left[0]
                show(left[0])
                return
            }
            step++
        }
        current = null
        onStepsFinished()
    }

    private fun show(word: Word) {
        val view = root ?: return
        answered = false
        callback.showWord(word)
        val wordText = view.findViewById<TextView>(R.id.tv_word)!!
        val phonetic = view.findViewById<TextView>(R.id.tv_phonetic)!!
        val meaning = view.findViewById<TextView>(R.id.tv_meaning)!!
        val answer = view.findViewById<TextView>(R.id.tv_answer)!!
        val spell = view.findViewById<EditText>(R.id.et_spell)!!
        wordText.text = word.word
        phonetic.text = word.phonetic
        meaning.text = word.chinese
        wordText.visibility = if (step <= 2) View.VISIBLE else View.GONE
        phonetic.visibility = if (step <= 3) View.VISIBLE else View.GONE
        meaning.visibility = if (step == 1 || step >= 4) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.btn_next)!!.visibility = if (step == 1) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.rv_options)!!.visibility = if (step == 2 || step == 3) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.rv_letters)!!.visibility = if (step == 4) View.VISIBLE else View.GONE
        answer.visibility = if (step == 4) View.VISIBLE else View.GONE
        spell.visibility = if (step == 5) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.btn_submit)!!.visibility = if (step == 5) View.VISIBLE else View.GONE
        when (step) {
            2, 3 -> {
                // The word's own meaning among its noise words, in a random order.
                val list = ArrayList<Word>()
                list.add(word)
                noiseWordsMap[word.word]?.let { noise -> list.addAll(noise.filter { it.word != word.word }) }
                list.shuffle()
                options = list
                optionAdapter!!.setSelectedPosition(-1)
                optionAdapter!!.setAnsweredPosition(list.indexOf(word))
                optionAdapter!!.setShowWord(false)
                optionAdapter!!.setNewData(list)
            }
            4 -> {
                spelled = StringBuilder()
                answer.text = ""
                answerColors?.let { answer.setTextColor(it) }
                val tiles = ArrayList<WordSpelling>()
                word.word.toCharArray().toList().shuffled().forEachIndexed { i, c ->
                    tiles.add(WordSpelling(c.toString(), i, false, !c.isLetter()))
                }
                spellAdapter!!.setColorState(0)
                spellAdapter!!.setNewData(tiles)
            }
            5 -> spell.setText("")
        }
    }

    private fun onOptionPicked(position: Int) {
        val word = current ?: return
        if (answered || position < 0 || position >= options.size) return
        answered = true
        answer(word, options[position].word == word.word)
        optionAdapter!!.selectPosition(position)
        handler.postDelayed({ passCurrent() }, ANSWER_SHOWN_MS)
    }

    private fun onLetterPicked(position: Int) {
        val word = current ?: return
        val tiles = spellAdapter!!.data
        if (answered || position < 0 || position >= tiles.size) return
        spelled.append(tiles[position].str)
        spellAdapter!!.remove(position)
        root?.findViewById<TextView>(R.id.tv_answer)?.text = spelled
        if (spelled.length >= word.word.length) {
            checkSpelling(spelled.toString())
        }
    }

    private fun checkSpelling(text: String) {
        val word = current ?: return
        if (answered) return
        answered = true
        val right = text.trim().equals(word.word.trim(), ignoreCase = true)
        answer(word, right)
        if (!right) {
            // The right spelling is shown before the next word comes.
            val answerView = root?.findViewById<TextView>(R.id.tv_answer)
            answerView?.visibility = View.VISIBLE
            answerView?.text = word.word
        }
        ResourceUtils2.setTextColor(root?.findViewById(R.id.tv_answer),
            if (right) R.color.ls_color_passed_txt else R.color.ls_new_color_red)
        handler.postDelayed({ passCurrent() }, ANSWER_SHOWN_MS)
    }

    /** A wrong answer is told to the page and breaks the run of right answers. */
    private fun answer(word: Word, right: Boolean) {
        if (right) {
            combo++
        } else {
            combo = 0
            word.hasWrong = true
            when (step) {
                4 -> word.XCPXError = true
                5 -> word.TKPXrror = true
            }
            callback.addWrongWord(word)
        }
    }

    /** The current word is done with in this step, right or wrong. */
    private fun passCurrent() {
        val word = current ?: return
        setPassed(word, step)
        showNext()
    }

    companion object {
        private const val ANSWER_SHOWN_MS = 800L
    }
}
