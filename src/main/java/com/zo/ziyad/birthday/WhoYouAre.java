/*
 * Gives Arabic name and birth-date readings on one screen. Calculate reads both text fields,
 * validateName sets pass only when every character is in charArray, and showResulat sums the
 * matching intArray values. It then folds and remaps the total to choose one fixed paragraph and
 * shows it through DrawDialog. DateEntry opens a date picker whose listener derives a day digit
 * and a life-path number with digitAddition and nameNumber, then calls getResult to fill the sub
 * fields before building the text. Both paths keep their working values in shared fields such as
 * numResult, pass, currentChar and sub1..sub13, so the order of calls inside each path matters.
 */
package com.zo.ziyad.birthday;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WhoYouAre extends AppCompatActivity {

    /**
     * Birth date from the picker, with cmonth already shifted to 1..12. dayDigit is in 1..9 for
     * any positive day, and lifeNum holds the reduced life-path number.
     */
    int cday, cmonth, cyear, dayDigit, lifeNum;
    /**
     * Inputs read by Calculate; a name reading needs both of them non-empty.
     */
    EditText editName, editMother;
    /**
     * Scratch character that both validateName and the summing loop in showResulat write to.
     */
    char currentChar;
    /**
     * totalName is name followed directly by mother, so both names feed one sum. str1 collects the
     * text the name dialog shows.
     */
    String name, mother, totalName, result, str1;
    /**
     * Filled by onDateSet and getResult. sub1 and sub2 are set first so that getResult's
     * invalid-date branch can overwrite them.
     */
    String sub1, sub2, sub3, sub4, sub5, sub6, sub7, sub8, sub9, sub10, sub11, sub12, sub13;

    /**
     * Period in milliseconds between ShowAds runs.
     */
    int REPEAT = 100;
    Timer timer;
    boolean shown = false;

    /**
     * Created with the field, so it holds the time the activity was built and seeds the picker's
     * first date.
     */
    Calendar calender = Calendar.getInstance();

    /**
     * Running letter total. Because it is a field and not a local, showResulat resets it to 0
     * after each reading so the next tap starts from zero.
     */
    int numResult = 0;

    /**
     * Written by validateName and read by showResulat; set back to false after each successful
     * reading.
     */
    Boolean pass = false;
    /**
     * Accepted characters, the space among them; any other character makes validateName fail.
     */
    char[] charArray = {'ا', 'ب', 'ت', 'ث', 'ج', 'ح', 'خ', 'د', 'ر', 'ز', 'ذ', 'س', 'ش', 'ص', 'ض', 'ط', 'ظ', 'ع', 'غ', 'ف', 'ق', 'ك', 'ل', 'م', 'ن', 'ه', 'و', 'ي', 'ة', 'ى', 'ء', 'أ', 'آ', ' ', 'ئ'};
    /**
     * Parallel to charArray: the value at index i is added for the character at index i, so both
     * arrays must keep the same order and length, 35 each. For example ب then ا adds 2 + 1 = 3,
     * and a space or ء adds 0.
     */
    int[] intArray = {1, 2, 400, 500, 3, 8, 600, 4, 200, 7, 700, 60, 300, 90, 800, 9, 900, 70, 1000, 80, 100, 20, 30, 40, 50, 5, 6, 10, 5, 1, 0, 1, 1, 0, 10};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_who_you_are);

        String currentLanguage = Locale.getDefault().getLanguage();
        if (currentLanguage.equals("ar")) {

            // Under an Arabic default locale the window is forced left-to-right.
            // setLayoutDirection exists only from API 17, hence the version check.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }
        shown = false;
        // Only the exact string "YES" from the singleton starts the repeating timer below.
        String show_add = VarSingleton.getInstance(this).getSHOW_ADD();
        if (show_add.equals("YES")) {
            Log.d("ADS_Status ", "ADS_Requested");

            Log.d("ADS_Status ", "ACTIVITY STARTED");
        }
        Log.d("show_add", show_add);
        if (show_add.equals("YES")) {
            timer = new Timer();
            // Runs ShowAds on the Timer's background thread 10 ms after start and then every
            // REPEAT ms, until onDestroy cancels it.
            timer.schedule(new ShowAds(), 10, REPEAT);
        }
        editName = (EditText) findViewById(R.id.editName);
        editMother = (EditText) findViewById(R.id.editMother);
        // Long-press handling is turned off on both input fields.
        editName.setLongClickable(false);
        editMother.setLongClickable(false);

    }


    /**
     * Sums the decimal digits by adding the last digit and then dividing by 10 until nothing is
     * left. Zero or negative input returns 0. For example 1987 gives 1 + 9 + 8 + 7 = 25.
     */
    public int digitAddition(int date) {
        int digit = 0;
        while (date > 0) {
            digit += date % 10;
            date = Math.round(date / 10);
        }
        return digit;
    }

    /**
     * validateName must run first because showResulat reads the pass flag it sets. Receives the
     * tapped View, which it does not use.
     */
    public void Calculate(View view) {
        hideSoftKeyBoard();
        name = editName.getText().toString();
        mother = editMother.getText().toString();
        // The names are joined with no separator, and the sum does not depend on where one name
        // ends.
        totalName = name + mother;
        validateName(totalName);
        showResulat();

    }

    private void showResulat() {
        // Each field must be non-empty, because pass alone is not enough. validateName sees only
        // the joined string and leaves pass unchanged when that string is empty.
        if (name.length() > 0 && mother.length() > 0 && pass == true) {
            for (int i = 0; i < totalName.length(); i++) {
                currentChar = totalName.charAt(i);
                // Every character has already passed validation and charArray holds no duplicates,
                // so each character adds exactly one intArray value.
                for (int j = 0; j < charArray.length; j++) {
                    if (currentChar == charArray[j])
                        numResult += intArray[j];

                }

            }
            // Folds large totals into 1..54. For example, 60 gives 6, 55 gives 1 and 108 gives 54.
            if (numResult >= 55)
                numResult = (numResult - 1) % 54 + 1;

            // The printed number is the folded total taken before the remapping below. So a total
            // of 46 prints 46 while the text for 37 is appended.
            str1 = "كيف حالك يا" + "  " + name + ", الرقم الذي يقابل اسمك هو   " + numResult + ".\n";
            // Maps values that have no text of their own onto values that do, in a single hop,
            // since no output is a key checked later. For example 33 becomes 24, 46 becomes 37 and
            // 53 becomes 8. After this step every value from 1 to 54 reaches exactly one message
            // branch.
            if (numResult == 33)
                numResult = 24;

            if (numResult == 34)
                numResult = 25;

            if (numResult == 35)
                numResult = 26;
            if (numResult == 36)
                numResult = 27;
            if (numResult == 38)
                numResult = 29;
            if (numResult == 39)
                numResult = 30;
            if (numResult == 40)
                numResult = 31;
            if (numResult == 41)
                numResult = 32;
            if (numResult == 42)
                numResult = 24;
            if (numResult == 44)
                numResult = 26;
            if (numResult == 45)
                numResult = 27;
            if (numResult == 46)
                numResult = 37;
            if (numResult == 47)
                numResult = 29;
            if (numResult == 48)
                numResult = 30;

            if (numResult == 49)
                numResult = 31;
            if (numResult == 50)
                numResult = 32;
            if (numResult == 52)
                numResult = 43;
            if (numResult == 53)
                numResult = 8;

            if (numResult == 54)
                numResult = 9;


            // 0 can occur even with pass set, when every character is valued 0, such as names made
            // only of spaces or ء.
            if (numResult == 0) {
                str1 += "للاسف لم تقم بادخال اسمك او ادخلته ولكن ليس باللغة العربية.  عليك ادخال اسمك كي ترى ما يمثله";

            }
            if (numResult == 1) {
                str1 += "رقم اسمك يشير إلى أنك طموح ومستقل ذو عزيمة مع عقل خلاق. سوف تتفوق في المهن التي تتطلب الصفات الإدارية. سوف تقوم بإكمال أي عمل توكل به. انت قلق دائماً لاسمك وشهرتك ولا تستسلم  للإطراء. تريد قيادة الآخرين ولا تريد أن تتبعهم. سوف سوف تسامح الاخرين بشرط ان يستسلموا لك.";

            }
            if (numResult == 2) {

                str1 += "رقم اسمك يشير إلى أنك رومانسي، عاطفي، وخيالي ومبتكر. انت تحب التغيير وهذا يؤدي إلى كثرة ألاسفار. تقوم دائماً بتغيير قراراتك وتسعى نحو الحياة الباذخة. سيكون لديك العديد مصادر الدخل وسوف تكسب الشهرة في أماكن أخرى بعيدة مكانك الأصلي. انت تميل الى روابط الأسرة واحترام العادات القديمة.";

            }
            if (numResult == 3) {

                str1 += "رقم اسمك يشير إلى المثالية، والتدين، والتوسع والتفاؤل. يمكنك بسهولة ايجاد الخداع والخيانة. تشعر أنك مسؤول في عملك. انت قائدا ومنظم جيدا. ولا تريد أن تكون تابع للآخرين. سوف تتفوق في القطاع الحكومي حيث القوة والسلطة هو الامر المهم.";
            }
            if (numResult == 4) {

                str1 += "رقم اسمك يشير إلى ترى الاشياء من زوايا مختلفة وعادة معاكسة. وهذه العقلية ستاولد الكثير من الأعداء السريين لك. انت ممن يركز أكثر على المستقبل من التركيز على الحاضر. أنت غير تقليدي، ذو شخصية ثورية. تتفوق في مجال الرياضيات والقانون. أنت أكثر عرضة لأمراض الجلد.";

            }
            if (numResult == 5) {

                str1 += "رقم اسمك يشير إلى البراعة والقدرة على الاتصال. لديك المهارة في مواضيع مختلفة ولبق جدا في حديثك. انت حسابي وتفكر كثيراً عند إنفاق المال. تحب التجارة والمالية والمصرفية الموضوعات ذات الصلة. وحيث ان تعتقد بان تحليلك سوف يكون صحيحا على الارجح، سوف تتفوق في البورصة والفوركس والأسهم.";

            }
            if (numResult == 6) {

                str1 += "رقم اسمك يشير إلى المغناطيسية وقوة الجذب الكامنة فيك والتي تؤثر على الآخرين. أنت لين مع روح حنونة . تنشغل كثيراً في شؤون الحب وإنفاق المال على المواد الفاخرة. أنت مناسبا للمهن ذات الطبيعة الفنية. يجب عليك السيطرة على الغيرة.";

            }

            if (numResult == 7) {

                str1 += "رقم اسمك يشير الى الروحانية والغموض والحساسية. انت متعاطف مع مشاعر الآخرين. أحلامك غالبا ما تتحقق. لديك مصلحة في أشياء غامضة. نظرتك الفلسفية الخاصة بك تصبح عقبة في كسب المال. تحب قراءة الكتب والاستمتاع بالرياضات والأماكن المغلقة.";

            }
            if (numResult == 8) {

                str1 += "رقم اسمك يشير الى الصبر والواجب. قد يتم سوء فهمك غالباً وفي معظم الأحيان من قبل الآخرين. لديك قلب دافئ ولكنك تبدو بارد وغير معبر للآخرين. حياتك تأخذك باحد الاتجاهين الحادين ، إما الفشل الكبير أو النجاح الكبير في حياتك. يمكنك الحفاظ على القيود في كل شيء. سوف يكون لشريكك طبيعة الهيمنة.";

            }
            if (numResult == 9) {

                str1 += "رقم اسمك يشير الى الطبيعة العنيدة والشجاعة والعدوانية. انت عملي بطبعك ولا تريد أن تضيع الوقت في التفكير. انت مثابر الى الامام مع كثير من الاصرار حتى ولو واجهت مرؤسيك. تشعر بان الحياة هي معركة، وبالتالي يكون لديك العديد من الأعداء. يجب السيطرة على غضبك وتتحصن بقليل من الدبلوماسية.";

            }
            if (numResult == 10) {
                str1 += "رقم اسمك يشير الى دولاب الحظ. لذلك، ستكون حياتك ملئة بالحظ وسوء الحظ في بعض الأحيان ومهما كان نوع الحظ فهو سيكون  شديد جداً. تذكر أنك لن تكون ناجحا إلا إذا قمت بتنفيذ الخطط الخاصة بك مع التصميم والعمل الجاد. انتبه انه في حالةعدم قدرتك على تحقيق الإمكانات الداخلية الخاصة بك، سوف تواجه الإحباط.";

            }
            if (numResult == 11) {

                str1 += "رقم اسمك يشير الى رموز التحذيرات من المخاطر الخفية، والمحاكمة والغدر من الآخرين. تواجه صعوبات في توحيد العديد من الأشياء المشتتة. وبسبب هذا ستواجه صراع في كل مجال من مجالات الحياة. انتبه من إشراك طرف ثالث في الشؤون الشخصية التي تدمر حياتك.";

            }
            if (numResult == 12) {

                str1 += "رقم اسمك يشير إلى القلق في العقل. يجب أن تكون في حالة تأهب في اي موقف، والحذر من المداهنة  والخداع من الآخرينوالا ستكون ضحية لآثام الآخرين. سوف تعاني من الضغط النفسي والألم النفسي نتيجة الدروس الحياة المريرة التي سوف تتعلمها ، ولكنك ستتغلب عليها بسبب عدم استسلامك.";

            }
            if (numResult == 13) {

                str1 += "رقم اسمك يشير الى تغيير في الخطط والمكان وابتكار الأفكار الجديدة. هو رمز للسلطة التي اذا ما استخدمت في طريق ال خطأ فسوف تجلب الدمار على نفسها. قد تواجهك بعض المصائب المجهولة والمفاجئة او الخسائر المالية واعتلال الصحة ولكن عليك الصبر لانك تجتازها كلها في نهاية المطاف.";

            }
            if (numResult == 14) {

                str1 += "رقم اسمك يشير فإنه يشير إلى الخطر من القوى الطبيعية مثل العواصف والماء والهواء والنار الخ. النجاح الذي سيحالفك سيكون في مجال التواصل والكتابة والنشر وجميع وسائل الإعلام ذات الصلة. سوف تخسر في الرهان، والمضاربة، وسوق الأوراق المالية لذلك ابتعد عنها وركز في انه يجب أن تعتمد على حدسك المميز.";

            }
            if (numResult == 15) {

                str1 += "رقم اسمك يشير الى السحر والغموض.  تتحدث بشكل مقنع ولذلك يسمعك الاخرين وينجذبون اليك. تحب الموسيقى والفن والدراما. يمكنك الحصول على المال والهدايا وتفضل من الآخرين. لا تستخدم القوى الغامضة الخاصة بك لاغراض أنانية لانها يمكن ان تجلب السعادة الكبيرة للآخرين.";

            }
            if (numResult == 16) {

                str1 += "رقم اسمك يشير إلى خطر الحوادث وفشل الخطط الشخصية ولكن إذا اتبعت صوتك الداخلي، يمكنك الهروب من الأخطار. قد تصل الى اعلى المراتب في مهنتك، ولكن ق يكون هناك هبوط مفاجئ منها لذلك عليك دائماً مراقبة علامات التحذير وتخطيط الأشياء بطريقة تجنبك المصائب.";

            }
            if (numResult == 17) {

                str1 += "رقم اسمك يشير الى الروحانية التي تمثل المحبة والسلام. الصعوبات الدنيوية لا تلمسك وتشعر دائماً بلذة الحياة والعيش. تحاول دائما مساعدة الآخرين ومد العون لهم بالرغم انهم يدركون ببطء الطبيعة الخيرية الخاصة بك. سوف يعيش اسمك طويلاً بعد رحيلك.";

            }
            if (numResult == 18) {

                str1 += "رقم اسمك يشير إلى التوتر والمشاحنات. سوف تتاثر بالمشاجرات المريرة والساخنة مع الآخرين. وعليك الحذر الشديد من الأخطار والغدر من قبل الآخرين فانتبه بمن تثق. قد تتعرض لحوادث من الهواء والنار والعواصف. لا تحاول كسب المال من خلال الحروب أو الأساليب ثورية. الا انه في نهاية المطاف بفضل حنكتك المميزة تستطيع الانتصار على كل من يضمر الشر لك.";

            }
            if (numResult == 19) {

                str1 += "رقم اسمك يشير الى انك شخص يتمتع بالكثير من الحظ. سوف تكون ناجح في جميع مساعيك وسوف تكون في حياتك السعادة والشرف ملكاً لك. في حياتك المهنية تصل الى اقصى الحدود وتستلم المراتب الاولى. قد تتلقى فوائد من الناس والمشاريع الحكومية.";

            }
            if (numResult == 20) {

                str1 += "رقم اسمك يشير الى صحوة الهدف الجديد والخطط الجديدة والطموحات الجديدة. لن يكون هناك اي تأخير وعقبات في المشاريع الخاصة بك. يجب أن تثق في عقلك وقدرتك على التفكير لتحقيق النجاح. الإيمان يرافقك دائماً، ولكنك قد تعاني من العوز في بعض المراحل.";

            }
            if (numResult == 21) {

                str1 += "رقم اسمك يشير الى النجاح العام، والتقدم، الأوسمة والجوائز. على الرغم من أن هناك صراعا وصعوبات تظهر بين حين واخر في حياتك الا انك تنتصر في النهاية. سوفس ترتقي في حياتك المهنية وحياتك الشخصية كذلك. تتمتع بلباقة الحديث ، والتفكير النشط والشخصية المغناطيسية.";

            }
            if (numResult == 22) {

                str1 += "رقم اسمك يشير الى عدم القدرة على  مقاومة الهجمات من الآخرين. خطئك انك تثق في الناس الذينليسوا جديرين بالثقة. وهذا يؤدي إلى الطعن بالظهر والغش. على الرغم من انك تتمتع بشخصية جيدة،  فان الناس سوف تحاول رمي العقبات في طريقك ولهذا عليك الحذر والمثابرة على ما تسعى اليه.";

            }
            if (numResult == 23) {

                str1 += "رقم اسمك يشير الى النجاح من خلال مساعدة من الأصدقاء او من هو رئيسيك في موقعك. لديك قدرة اتصال مميزة وجيدة. سوف تحصل بسببها على كل أنواع الرخاء والثروة. قدرة اتصالك تمكنك من جعل خططك تنجح بالتعاون مع الاشخاص في المراتب والمكانات الصحيحة .";

            }
            if (numResult == 24) {

                str1 += "رقم اسمك يشير الى امكانية الاستمتاع من النجاح والكماليات في الحياة. سوف تتلقى المساعدة من الكثير من الاشخاص في مكانة عالية ناهيك انه سوف يكون لديك مكاسب من خلال الحب والجنس الآخر. لديك أفكار أصلية جريئة جديدة، تحسن الحديث والكلام البليغ.";

            }
            if (numResult == 25) {

                str1 += "رقم اسمك يشير الى الحكمة الروحية المكتسبة من خلال رصد دقيق للناس وللأشياء من حولك وفضولك لمعرفة المزيد عن محيطك. يمكنك أيضا الحصول على النجاح المادي عن طريق التعلم من خلال التجربة. ستكون هناك صعوبات في وقت مبكر من حياتك ولكنك ستكون ناجحا في نهاية المطاف. عليك السيطرة على عقلك المضطرب دائماً.";

            }
            if (numResult == 26) {

                str1 += "رقم اسمك يشير الى المخاطر والفشل. قد ترى الفشل من خلال الاستماع الى  المشورة والنصائح السيئة أو بمصاحبة اصدقاء السوء. شريك حياتك قد لا يتعاون مع تطلعاتك واهدافك. يجب أن تكون حذرا في التحليل قبل البدء في أي مشروع. المضاربة وسوق الأوراق المالية تجلب لك الخسائر.";

            }
            if (numResult == 27) {

                str1 += "رقم اسمك يشير الى السلطة والقوة والأوامر. سوف تتلقى مكافآت كبيرة في عملك. ومما لا شك فيه ان قدرتك الإبداعية وخيالك المميز يعطيانك النجاح. يجب عليك التحكم في الانفعال وحاول الحفاظ على سلامة عقلك وافكارك.";

            }
            if (numResult == 28) {

                str1 += "رقم اسمك يشير الى التناقض الكامل العجيب. لا يمكنك اتخاذ قرارات حكيمة، وبالتالي سوف تلتقي مع الفشلة. قد تواجه خسائر نتيجة الثقة في الآخرين، ومعارضة قوية من الأعداء والمنافسين في مجال الأعمال التجارية. ولكن مع هذا فانت محارب تحب اثبات نفسك فكم خذراً في موضوع الثقة وزد من ايمانك في قدراتك.";

            }
            if (numResult == 29) {

                str1 += "رقم اسمك يشير الى الشكوك والظنون بالاخرين والانخداع منهم. سيكون لديك أصدقاء يمكن الاعتماد عليهم. تتصف حياتك بلحظات عديدة من الحزن والدموع سببها الجنس الآخر. انت مشغول البال دائماً لذلك سوف يكون حديثك قاسيا وهذا يؤدي بدوره الى حياة شخصية مقلقة.";

            }
            if (numResult == 30) {

                str1 += "رقم اسمك يشير الى التفوق العقلي مقارنة مع الآخرين. عن طريق التحكم السليم بعقلك، يمكنك تحقيق النجاح. انت تتميز عن الاخرين بكونك لا أنك لا تهتم فيما يُعرف بالنجاح المادي. وهذا يؤدي إلى انتكاسات في أرباحك. يجب أن لا تحاول الهيمنة على الآخرين.";

            }
            if (numResult == 31) {

                str1 += "رقم اسمك يشير الى الوحدة والانعزال. قد تكون عبقريا مع درجات عالية من الذكاء ولكن قد تستصعب الوصول و الحصول على النجاح الماديلانك دائم تبحث عن الأفكار الثورية التي لن تتحقق. سيكون لديك صعوبات في المهنة تتمثل بفقدان الهيبة ولكن في النهاية قد تطال مرادك..";

            }
            if (numResult == 32) {

                str1 += "رقم اسمك يشير الى قدرة على الاتصال ممتازة. سوف تتلقى الفوائد والمساعدة بسبب شخصيتك الفريدة من الناس ذوي المناصبالرفيعة. سيكون لديك تعليم جيد ومعرفة شاملة ومميزة. الإعلانات، والكتابة والنشر والإعلام الجماهيري من المهن التي تناسبك. تذكر ان لا تستهين بقدراتك.";

            }




            // 37, 43 and 51 keep their own messages; 46 and 52 also arrive at 37 and 43 through
            // the remapping above.
            if (numResult == 37) {

                str1 += "رقم اسمك يشير الصداقات الجيدة والحظ في الحب. قد تتلقى مساعدة ومنافع من الشركاء والجنس الآخر. هناك انسجام في حياتك ومن يحيط بك. يمكنك الحصول على تقدم ثابت، تصل في نهايته إلى مكانة عالية في الحياة. عليك احياناً التنازل عن عنادك الخفيف وتطلب المساعدة من الناس المستنيرة.";

            }



            if (numResult == 43) {

                str1 += "رقم اسمك يشير إلى الثورة، والصراع، والمقاومة والحرب. سوف ترى الفشل في معظم الأحداث في الحياة. هذا هو بسبب الحكم الخاطئ الذي تتعجل في اطلاقه لذلك عليك التمهل في اتخاذ القرارت. قد تصل إلى مراتب عالية ولكن قد تتعرض ايضاً لفقدان مفاجئ للمراتب والمال. حاول تجنب مصاحبة اصدقاء السوء فتعلم معرفتهم.";

            }

            if (numResult == 51) {

                str1 += "رقم اسمك يشير إلى الشخصية المحاربة التي لا تستسلم، وبالتالي فهي مناسبة للمجال العسكري والبحري. تتواصل دائماً مع اناس في مكانة عالية. عليك السيطرة على غضبك لانك تكون أعداء كثيرون ولديك قابلية للخداع من قبل الآخرين.";
            }

            // Clears the shared state for the next tap. The failure branch never added to
            // numResult, so that branch needs no reset.
            numResult = 0;
            pass = false;

            // The reading is skipped while the activity is finishing, when its window may no
            // longer accept a dialog.
            if (!isFinishing())
                DrawDialog(str1, "source = http://www.ts3a.com");
        } else
            Toast.makeText(this, " للاسف لم تقم بادخال اسمك او ادخلته ولكن ليس باللغة العربية.  عليك ادخال اسمك كي ترى ما يمثله", Toast.LENGTH_LONG).show();
    }


    //----------------------Date---------------------
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {

            // DatePicker delivers a 0-based month, hence the + 1 for cmonth.
            cday = day;
            cmonth = month + 1;
            cyear = year;
            // Reduces the day to 1..9. Day 18 gives 0, which is shown as 9, and day 23 gives 5.
            dayDigit = cday % 9;
            if (dayDigit == 0)
                dayDigit = 9;
            sub1 = "رقم الحظ الخاص بك " + dayDigit;

            // The digit sums of day, month and year are added, summed again, then reduced by
            // nameNumber. For 25/12/1987: 7 + 3 + 25 = 35, digitAddition gives 8, and nameNumber
            // keeps 8.
            int sysAdd = digitAddition(cday) + digitAddition(cmonth) + digitAddition(cyear);
            lifeNum = nameNumber(digitAddition(sysAdd));
            // A zero life number is shown as 9, the same rule used for the day digit.
            if (lifeNum == 0)
                lifeNum = 9;
            sub2 = "رقم مسار الحباة الخاص بك " + lifeNum;

            // Must run after sub1 and sub2 are set, since its invalid-date branch replaces sub1
            // and blanks sub2. It must also run before msg is built from the sub fields.
            getResult();

            String msg = sub1 + "\n" + sub2 + "\n" +
                    "ارقام الصداقة الخاصة بك " + sub3 + "\n" +
                    "ارقام العداوة الخاص بك " + sub4 + "\n" +
                    "يوم الحظ الخاص بك " + sub6 + "\n" +
                    "لون الحظ الخاص بك " + sub7 + "\n" +
                    "كوكب الحظ الخاص بك " + sub8 + "\n" +
                    "الحجر الكريم الخاص بك " + sub9 + "\n" +
                    "المعدن الخاص بك " + sub10 + "\n" +
                    "الصفات الايجابية الخاصة بك " + sub11 + "\n" +
                    "الصفات السلبية الخاصة بك " + sub12 + "\n";

            if (!isFinishing()) {
                // Same finishing check as the name reading.
                DrawDialog(msg, " source = http://www.ts3a.com");
            }

        }
    };
//====================================Calender ====================================

    public void DateEntry(View view) {
        hideSoftKeyBoard();
        // The picker opens at the date stored in calender; its month is 0-based, like the
        // listener's input.
        DatePickerDialog dateDialog = new DatePickerDialog(this, dateSetListener, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    /**
     * pass ends true only if every character is in charArray; the first miss sets it false and
     * stops the loop. An empty string runs no iteration and leaves pass as it was.
     */
    private void validateName(String name) {
        // Turning the array into a String lets indexOf do the membership lookup.
        String arrayS = new String(charArray);


        for (int x = 0; x < name.length(); x++) {
            currentChar = name.charAt(x);
            if (arrayS.indexOf(currentChar) < 0) {
                pass = false;
                break;
            } else {
                pass = true;

            }


        }
    }


    /**
     * Adds the tens and units digits, then does it once more if the result still has two digits,
     * keeping 11 and 22 unchanged at either stage. For example 29 gives 11 and stays, 19 gives 10
     * then 1, and 38 gives 11. For three-digit input the second part is num / 10, so 123 gives 3 +
     * 12 = 15, then 6.
     */
    public int nameNumber(int num) {
        if (!(num == 11 || num == 22)) {
            num = (num % 10) + ((num - (num % 10)) / 10);
            if (num >= 10) {
                if (!(num == 11 || num == 22)) {
                    num = (num % 10) + ((num - (num % 10)) / 10);
                }
            }
        }
        return num;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer exists only when the ad flag was "YES". Cancelling it stops further ShowAds runs
        // once the activity is destroyed.
        if (timer != null)
            timer.cancel();
    }

    /**
     * Timer callbacks run off the main thread, so the task posts its work through runOnUiThread.
     */
    class ShowAds extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                }
            });
        }
    }


    /**
     * Empties the name field; receives the tapped View, which it does not use.
     */
    public void clearName(View view) {
        editName.setText("");
    }

    public void claerMother(View view) {
        editMother.setText("");
    }


    /**
     * Hides the keyboard before a dialog or picker opens. It acts only when the input method
     * currently accepts text, using the focused view's window token.
     */
    private void hideSoftKeyBoard() {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    0
            );
        }
    }


    /**
     * Checks the date ranges, then fills sub3..sub13 from dayDigit. onDateSet always produces
     * dayDigit in 1..9 for a positive day, and each of those branches sets all of sub3..sub13, so
     * nothing from an earlier date remains. An out-of-range date puts an error text in sub1 and
     * sets the other fields to a single space.
     */
    public void getResult() {
        if (cday > 0 && cday <= 31 && cmonth > 0 && cmonth <= 12 && cyear > 0) {
            if (dayDigit == 1) {

                sub3 = "2,3,9";
                sub4 = "8,6";
                sub5 = "10,19,20,28,30,37,45,46,55,57,64,73,82";
                sub6 = "الاحد";
                sub7 = "البرتقالي, الاصفر";
                sub8 = "الشمس";
                sub9 = "ياقوت";
                sub10 = "نحاس";

                sub11 = "الأصالة والقيادة والطموح والتقدم والرسمية";
                sub12 = "الأنانية، والكسل والدمار";
                sub13 = "القلب, العيون, الرأس";

            } else if (dayDigit == 2) {
                sub3 = "1,5,6";
                sub4 = "3,8";
                sub5 = "11,15,20,22,29,31,38,40,47,56,60,65,74,83";
                sub6 = "الاثنين";
                sub7 = "الابيض, الوان كريمية";
                sub8 = "القمر";
                sub9 = "اللؤلؤ";
                sub10 = "الفضة";

                sub11 = "الانسجام والتعاون والدبلوماسية والمودة والتعبير";
                sub12 = "الخجل، التردد، عدم اللباقه";
                sub13 = "الامعاء, الام بطن, العيون, ضيق التنفس";

            } else if (dayDigit == 3) {
                sub3 = "1,2,9";
                sub4 = "5,6";
                sub5 = "9,12,18,21,27,30,36,39,45,48,57,63,75,84";
                sub6 = "الخميس";
                sub7 = "الاصفر, الابيض";
                sub8 = "المشتري";
                sub9 = "الصفير الاصفر";
                sub10 = "الذهب";

                sub11 = "المؤانسة والتفاؤل والتعليم والسياسة والقيادة";
                sub12 = "التأخر والركود والتشاؤم";
                sub13 = "الكبد, الهضم,السكري";

            } else if (dayDigit == 4) {
                sub3 = "3,6,8";
                sub4 = "2,1,9";
                sub5 = "13,22,30,31,35,40,58,60,67,71,76,85";
                sub6 = "الاثنين";
                sub7 = "الرمادي,الازرق";
                sub8 = "أورانوس";
                sub9 = "العقيق";
                sub10 = "الرصاص";

                sub11 = "التطبيق العملي، والاقتصاد، والتنظيمية، والولاء والاكتشافات";
                sub12 = "التقييد، غير تقليدية، الصرامه";
                sub13 = "فقر الدم, امراض نفسية, اوجاع الرأس,الغازات";

            } else if (dayDigit == 5) {
                sub3 = "1,6,8";
                sub4 = "2,9";
                sub5 = "14,23,26,32,33,41,50,53,59,68,77,80,86";
                sub6 = "الاربعاء";
                sub7 = "الاخضر";
                sub8 = "عطارد";
                sub9 = "الزمرد ";
                sub10 = "البرونز";

                sub11 = "البراعة، والفضول العقلي، والسفر، والأعمال التجارية، والتعليم، والقانون ";
                sub12 = "اللا مبالاة، القابلية للتغير، والأرق";
                sub13 = "امراض عصبية وهضمية,التحدث";

            } else if (dayDigit == 6) {
                sub3 = "5,8";
                sub4 = "1,2";
                sub5 = "15,24,31,35,40,42,49,51,58,60,69,78,87";
                sub6 = "الجمعة";
                sub7 = "الاصفر,الابيض";
                sub8 = "الزهرة";
                sub9 = "الماس";
                sub10 = "الذهب, البلاتنيوم";

                sub11 = "العائلية والحس الفني، والأذواق الجميلة، والتدريس، والمسؤولية";
                sub12 = "المفاخرة، والفخر الكاذب، والرغبة عالية";
                sub13 = "الأجهزة التوليدية، والأمراض التناسلية, الكلى";

            } else if (dayDigit == 7) {
                sub3 = "1,2,9";
                sub4 = "6,8";
                sub5 = "16,20,25,29,34,38,43,47,52,56,61,70,79";
                sub6 = "الاحد";
                sub7 = "الوان ممزوجة";
                sub8 = "نبتون";
                sub9 = "التوباز";
                sub10 = "المعادن المختلطة (السبائك)";

                sub11 = "التحليل العقلي، والبحوث والروحانيات والدراسة";
                sub12 = "السخرية، البرودة، الحساسية";
                sub13 = "الجلد، والحيوانات المنوية أو المبايض، وأمراض غير المشخصة";

            } else if (dayDigit == 8) {
                sub3 = "5,6";
                sub4 = "1,2,9";
                sub5 = "8,17,21,26,30,35,44,48,53,57,62,71,80";
                sub6 = "السبت";
                sub7 = "الازرق, الاسود";
                sub8 = "زحل";
                sub9 = "الصفير الازرق";
                sub10 = "الحديد والصلب";

                sub11 = "القدرة التنفيذية، والحكم، إتحاد القيادة، والصبر";
                sub12 = "عدم القدرة البطء، التأجيل";
                sub13 = "الكبد, الصفراء، والإمساك، والروماتيزم";

            } else if (dayDigit == 9) {
                sub3 = "1,2,3";
                sub4 = "5";
                sub5 = "9,10,19,27,28,30,36,37,46,54,63,72,81";
                sub6 = "الثلاثاء";
                sub7 = "الاحمر";
                sub8 = "المريخ";
                sub9 = "المرجان الأحمر";
                sub10 = "النحاس";

                sub11 = "الدينامية والطاقة والشجاعة والأخوة والعمل";
                sub12 = "الدونية والغضب ونفاد الصبر";
                sub13 = "الجلد، والقرح، والأورام، والحوادث";

            } else if (dayDigit == 11) {
                sub3 = "1,2,3";
                sub4 = "5";
                sub5 = "9,10,19,27,28,30,36,37,46,54,63,72,81";
                sub6 = "الثلاثاء";
                sub7 = "الاحمر";
                sub8 = "المريخ";
                sub9 = "المرجان الأحمر";
                sub10 = "النحاس";

                sub11 = "الدينامية والطاقة والشجاعة والأخوة والعمل";
                sub12 = "الدونية والغضب ونفاد الصبر";
                sub13 = "الجلد، والقرح، والأورام، والحوادث";

            }
        } else {

            // This text replaces the lucky-number line that onDateSet put in sub1 just before the
            // call.
            sub1 = "يرجى ادخال ارقم حقيقية وصحيحية في تاريخ الميلاد ";
            sub2 = " ";
            sub3 = " ";
            sub4 = " ";
            sub5 = " ";
            sub6 = " ";
            sub7 = " ";
            sub8 = " ";
            sub9 = " ";
            sub10 = " ";
            sub11 = " ";
            sub12 = " ";
            sub13 = " ";
        }
    }

    /**
     * Builds a dialog with no title that shows varMsg and varSource. The transparent window
     * background lets the layout's own background show, and OK only dismisses the dialog.
     */
    private void DrawDialog(String varMsg, String varSource) {
        final Dialog dialog = new Dialog(WhoYouAre.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog_twafiq1);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Repeats the Arabic-locale left-to-right forcing from onCreate, because the dialog has
        // its own window and the activity's setting does not cover it.
        String currentLanguage = Locale.getDefault().getLanguage();
        if (currentLanguage.equals("ar")) {

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                dialog.getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
        }

        TextView txtDescription = (TextView) dialog.findViewById(R.id.txtMessage);
        TextView txtSource = (TextView) dialog.findViewById(R.id.txtSource);
        txtDescription.setText(varMsg);
        txtSource.setText(varSource);

        Button btnOk = (Button) dialog.findViewById(R.id.dialogButtonOk1);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // no other reaction will be made - the message will close
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    /**
     * Runs the default back handling and then finish(); receives the tapped View, which it does
     * not use.
     */
    public void back(View view) {
        super.onBackPressed();
        this.finish();
    }
}
