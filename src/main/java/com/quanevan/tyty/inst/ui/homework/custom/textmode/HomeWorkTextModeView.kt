/*
 * Compound view that pairs an edit field with a row of colour swatches. Tapping a swatch sets
 * selectedIndex, rebuilds the adapter list and recolours the text. commitText later reads the same
 * selectedIndex to create or update the text through TextLayer. A TextWatcher trims input that
 * goes past maxLines and notifies the registered FinishCallback after every change. setInfo loads
 * earlier text and its colour, or resets the view to the first colour.
 */
package com.quanevan.tyty.inst.ui.homework.custom.textmode

import adapters.createStableAdapter
import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.quanevan.tyty.inst.databinding.ViewHomeWorkTextModeBinding
import com.quanevan.tyty.inst.ui.homework.custom.dotask.TextLayer
import com.zhy.autolayout.AutoConstraintLayout
import textmode.TextModeColorItem
import upload.FinishCallback

class HomeWorkTextModeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AutoConstraintLayout(context, attrs, defStyleAttr) {

    private var binding: ViewHomeWorkTextModeBinding = ViewHomeWorkTextModeBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The lambda runs only on a click, after colorOptions is initialised. It must call
     * setColorSelectChange first, so that selectedIndex already points at the tapped swatch when
     * the colour is looked up.
     */
    private var colorAdapter = createStableAdapter {
        itemClickListener = {
            setColorSelectChange(it)
            binding.editText.setTextColor(Color.parseColor(colorOptions[selectedIndex]))
        }
    }.also { binding.recyclerView.adapter = it }

    private var textChangeListener: FinishCallback? = null

    /**
     * NO_POSITION (-1) leaves the selection unchanged, and null selects index 0.
     */
    private fun setColorSelectChange(index: Int?) {
        if (index == RecyclerView.NO_POSITION) {
            return
        }

        selectedIndex = index ?: 0
        // Rebuilds the whole list, with exactly one item flagged as selected.
        colorAdapter.submitList(colorOptions.mapIndexed { i, color ->
            TextModeColorItem(color, selectedIndex == i)
        })
    }

    private val colorOptions = listOf(
        "#ff1d2129", "#ff86909c", "#fff53f3f", "#ffff7d00", "#ff00b247", "#ff2e81ff", "#ffffd500", "#ff8800ff", "#ffff33ee"
    )
    private var selectedIndex = 0

    init {
        colorAdapter.submitList(colorOptions.mapIndexed { i, color ->
            TextModeColorItem(color, selectedIndex == i)
        })

        binding.editText.addTextChangedListener(object : TextWatcher {
            // These hold the range inserted by the latest edit, recorded in onTextChanged, so that
            // afterTextChanged can remove it.
            private var editStart = 0
            private var editCount = 0

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                editStart = start
                editCount = count
            }

            override fun afterTextChanged(s: Editable) {
                // Trimming happens only when the laid-out lines exceed maxLines.
                if (binding.editText.lineCount > binding.editText.maxLines) {

                    val fullText = s.toString()
                    // This measures the text with the field's paint and inner width. If the text
                    // contains a newline, the just-inserted range is removed, or the last
                    // character is dropped when nothing was inserted. Otherwise the text is cut at
                    // the end of row maxLines - 1. For example, with maxLines 3, it is cut at
                    // getLineEnd(2), so everything after the third row is lost.
                    val layout = StaticLayout(
                        fullText, // 全部文本内容
                        binding.editText.paint, // 文本画笔
                        binding.editText.width - binding.editText.paddingLeft - binding.editText.paddingRight, // 可用宽度
                        Layout.Alignment.ALIGN_NORMAL,                                                           // 默认方向
                        1.0f,                                                                                    // 行间距因子 (1.0 为正常)
                        0.0f,                                                                                    // 额外行间距 (0.0)
                        false                                                                                    // 是否包括字体间距
                    )

                    // 检查文本是否包含换行
                    val text = if (fullText.contains('\n')) {
                        // 移除本次输入的内容
                        if (editCount > 0) fullText.removeRange(editStart, editStart + editCount) else fullText.substring(0, fullText.length - 1)
                    } else {
                        // 获取第 maxLines - 1 行的结束位置
                        val lastLineEnd = layout.getLineEnd(binding.editText.maxLines - 1)
                        // 截取到指定行的文本
                        fullText.substring(0, lastLineEnd)
                    }

                    // 设置新文本并移动光标到末尾
                    binding.editText.setText(text)
                    // setText resets the cursor, so this moves it to the end of the trimmed text.
                    binding.editText.setSelection(binding.editText.text.toString().length) // 设置光标到末尾

                }

                // Fires with true after every change, whether or not the text was trimmed.
                textChangeListener?.onFinish(true)
            }
        })
    }


    /*
    * 保存文本作品
    * */
    fun commitText(oldText: String?, originColor: String?, taskId: String?, commitListener: TextLayer.CommitListener) {
        // 上次的文本内容，或者上次的文本颜色
        val initText = oldText ?: ""
        val editText = binding.editText.text.toString()
        // originColor is compared as a string with entries such as "#ff2e81ff", so a different
        // format or letter case counts as a change.
        val chooseColor = colorOptions[selectedIndex]

        // When neither the text nor the colour differs, nothing is submitted and commitListener is
        // not called.
        if (initText != editText || originColor != chooseColor) {
            // A null or empty taskId creates a new text. Otherwise the text with that id is
            // updated.
            if (taskId.isNullOrEmpty()) {
                // 新建
                TextLayer.createText(
                    binding.editText, binding.editText.text.toString(), Color.parseColor(colorOptions[selectedIndex]), commitListener
                )
            } else {
                //修改
                TextLayer.updateText(binding.editText, binding.editText.text.toString(), Color.parseColor(colorOptions[selectedIndex]), taskId, commitListener)
            }
        }
    }


    fun setInfo(info: TextLayer.TextInfo?) {
        if (info != null) {
            binding.editText.setText(info.text ?: "")
            binding.editText.setTextColor(info.color)
            // A colour that is not in the list gives -1, which maps to swatch 0, while the text
            // keeps info.color.
            setColorSelectChange(colorOptions.indexOfFirst { Color.parseColor(it) == info.color }.takeIf { it != RecyclerView.NO_POSITION } ?: 0)
        }else{
            // With no info, the view is cleared and reset to the first colour.
            binding.editText.setText("")
            binding.editText.setTextColor(Color.parseColor(colorOptions[0]))
            setColorSelectChange( 0 )
        }
    }

    fun setOnTextChangeListener(listener: FinishCallback){
        textChangeListener =listener
    }

    fun getEditText():String{
        return binding.editText.text.toString()
    }

    fun clearEditFocus() {
        binding.editText.clearFocus()
    }

}
