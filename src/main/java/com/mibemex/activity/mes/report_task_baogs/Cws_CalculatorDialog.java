/*
 * Builds a calculator screen in code, with an expression line, a live result line and a
 * five-by-four key grid, and keeps an AlertDialog.Builder around it. Every key goes through press,
 * which edits the expression buffer and then re-evaluates it with getCalculatorNumber, so the
 * result line follows each keystroke. Evaluation is a single scan that folds × and ÷ into the last
 * term and adds the terms at the end. The empty views below the grid only carry ids for
 * AlertBottomAdapter.
 */
package com.mibemex.activity.mes.report_task_baogs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.utils.DensityUtil;
import com.dialog.AlertDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 重量计算器弹窗: 输入四则运算式 (乘除优先), getCalculatorNumber 返回计算结果。
 * 底部按钮行 (tabBottomLayout) 由调用方用 AlertBottomAdapter 添加。
 */
public class Cws_CalculatorDialog {
    /**
     * Grid rows; each label is also the key string that press dispatches on.
     */
    private static final String[][] KEYS = {
            {"C", "←", "÷", "×"},
            {"7", "8", "9", "-"},
            {"4", "5", "6", "+"},
            {"1", "2", "3", "="},
            {"0", "00", ".", "%"}};
    private Context mContext;
    private AlertDialog.Builder builder;
    private TextView tvExpression, tvResult;
    /**
     * The only calculator state; both text lines are derived from it.
     */
    private StringBuilder expression = new StringBuilder();

    public Cws_CalculatorDialog(Context mContext) {
        this.mContext = mContext;
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        tvExpression = new TextView(mContext);
        tvExpression.setGravity(Gravity.END);
        tvExpression.setTextSize(22);
        tvExpression.setTextColor(Color.BLACK);
        tvResult = new TextView(mContext);
        tvResult.setGravity(Gravity.END);
        tvResult.setTextSize(18);
        tvResult.setTextColor(Color.GRAY);
        int pad = DensityUtil.dip2px(mContext, 8);
        tvExpression.setPadding(pad, pad, pad, 0);
        tvResult.setPadding(pad, 0, pad, pad);
        root.addView(tvExpression);
        root.addView(tvResult);
        for (String[] row : KEYS) {
            LinearLayout line = new LinearLayout(mContext);
            for (final String key : row) {
                Button button = new Button(mContext);
                button.setText(key);
                button.setTextSize(20);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        press(key);
                    }
                });
                // Width 0 with weight 1 splits each row into four equal keys.
                line.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(line);
        }
        // 底部按钮区, AlertBottomAdapter 按这些 id 查找
        View bottomLine = new View(mContext);
        bottomLine.setId(com.selvenor.R.id.bottom_line);
        bottomLine.setBackgroundColor(Color.LTGRAY);
        root.addView(bottomLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        LinearLayout tabBottom = new LinearLayout(mContext);
        tabBottom.setId(com.selvenor.R.id.tabBottomLayout);
        root.addView(tabBottom, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View nullView = new View(mContext);
        nullView.setId(com.selvenor.R.id.tab_NullView);
        root.addView(nullView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, pad));
        // Built once around one root view; each show creates a new dialog, and create moves the
        // view out of the old one.
        builder = new AlertDialog.Builder(mContext)
                .setContentView(root)
                .setWidthAndHeight(DensityUtil.getWindowWidth(mContext) * 9 / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .addDefaultAnimation();
    }

    private void press(String key) {
        // 0 stands for no previous character; isOperator rejects it.
        char last = expression.length() == 0 ? 0 : expression.charAt(expression.length() - 1);
        if (key.equals("C")) {
            expression.setLength(0);
        } else if (key.equals("←")) {
            if (expression.length() > 0) {
                expression.setLength(expression.length() - 1);
            }
        } else if (key.equals("=")) {
            String result = getCalculatorNumber();
            expression.setLength(0);
            // An invalid expression yields "", so = clears it; for example 5÷0 becomes empty.
            expression.append(result);
        } else if (key.equals("%")) {
            String result = getCalculatorNumber();
            if (result.length() > 0) {
                expression.setLength(0);
                // Divides the current value by 100 exactly; for example 12+3 evaluates to 15,
                // which becomes 0.15.
                expression.append(new BigDecimal(result).divide(new BigDecimal(100)).stripTrailingZeros().toPlainString());
            }
        } else if (isOperator(key.charAt(0))) {
            // A new operator replaces a trailing one, so 5+ then × gives 5×.
            if (isOperator(last)) {
                expression.setLength(expression.length() - 1);
            }
            // 式子开头只允许负号
            if (expression.length() > 0 || key.equals("-")) {
                expression.append(key);
            }
        } else if (key.equals(".")) {
            // lastNumber is the text after the last operator. A second point in one number is
            // refused, and a point with no digits before it gets a leading 0, so 3+ then . gives
            // 3+0.
            String number = lastNumber();
            if (!number.contains(".")) {
                expression.append(number.length() == 0 ? "0." : ".");
            }
        } else {
            expression.append(key);
        }
        tvExpression.setText(expression);
        tvResult.setText(getCalculatorNumber());
    }

    private static boolean isOperator(char c) {
        return c == '+' || c == '-' || c == '×' || c == '÷';
    }

    private String lastNumber() {
        int i = expression.length();
        // Walks back to just after the last operator, or to the start.
        while (i > 0 && !isOperator(expression.charAt(i - 1))) {
            i--;
        }
        return expression.substring(i);
    }

    /**
     * 计算当前算式; 末尾的运算符忽略, 空算式或除数为0时返回 ""
     */
    public String getCalculatorNumber() {
        List<BigDecimal> terms = new ArrayList<>();
        List<Character> ops = new ArrayList<>();
        String text = expression.toString();
        StringBuilder number = new StringBuilder();
        try {
            // One step past the end reads a virtual '+', so the last number is flushed like the
            // others.
            for (int i = 0; i <= text.length(); i++) {
                char c = i < text.length() ? text.charAt(i) : '+';
                // A real '-' with no digits collected yet starts a negative number instead of
                // acting as an operator, as with a leading minus.
                if (isOperator(c) && !(number.length() == 0 && c == '-' && i < text.length())) {
                    // An empty number means a trailing operator, so scanning stops with the terms
                    // so far: 5+3× gives terms 5 and 3, result 8, while a lone - leaves no terms
                    // and yields "".
                    if (number.length() == 0 || number.toString().equals("-")) {
                        break;
                    }
                    BigDecimal value = new BigDecimal(number.toString());
                    number.setLength(0);
                    // ops holds only the operator waiting before this value; the first number has
                    // none and counts as added.
                    char op = ops.isEmpty() ? '+' : ops.remove(ops.size() - 1);
                    if (op == '×') {
                        // × and ÷ fold into the last term so they bind tighter than + and -; 2+3×4
                        // gives terms 2 and 12, sum 14.
                        terms.set(terms.size() - 1, terms.get(terms.size() - 1).multiply(value));
                    } else if (op == '÷') {
                        // Quotients keep six decimals, rounded half up, so 1÷3 gives 0.333333; a
                        // zero divisor throws and is caught below.
                        terms.set(terms.size() - 1, terms.get(terms.size() - 1).divide(value, 6, RoundingMode.HALF_UP));
                    } else {
                        // Subtraction is stored as a negated term, so the final loop only adds.
                        terms.add(op == '-' ? value.negate() : value);
                    }
                    ops.add(c);
                } else {
                    number.append(c);
                }
            }
        } catch (ArithmeticException e) {
            return "";
        }
        if (terms.isEmpty()) {
            return "";
        }
        BigDecimal sum = BigDecimal.ZERO;
        for (BigDecimal term : terms) {
            sum = sum.add(term);
        }
        // stripTrailingZeros drops the division scale, so 0.500000 prints as 0.5, and
        // toPlainString prints 100 rather than 1E+2.
        return sum.stripTrailingZeros().toPlainString();
    }

    /**
     * 每次调用显示一个新的弹窗
     */
    public AlertDialog showDialog() {
        // The dialog shares this object's expression, so earlier input is still shown.
        return builder.show();
    }
}
