package com.zenlavo.vinayak.Model;

import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;
import io.realm.c_2;
import io.realm.e_2;
import io.realm.q;

public class RealmMigrations implements q {
    @Override
    public void migrate(c_2 realm, long oldVersion, long newVersion) {

        RealmSchema schema = realm.o0();
        try {
            if (oldVersion == 1) {
                schema.e("IndexModels")
                        .b("CourseName", String.class);

                schema.e("RNDClass")
                        .b("CourseName", String.class);

                schema.e("StrudentDetailsModel")
                        .b("CourseName", String.class);

                schema.e("SubjectnameMainModel")
                        .b("CourseName", String.class);

                schema.e("TmpDate")
                        .b("CourseName", String.class);

                schema.e("TmpDayProgram")
                        .b("CourseName", String.class);

                schema.e("TmpWeekDays")
                        .b("CourseName", String.class);
            }

            if (oldVersion == 2) {

                RealmObjectSchema courseMasterSchema = schema.e("CourseMaster")
                        .b("Ubranch", String.class)
                        .b("Udiv", String.class)
                        .b("Usubdiv", String.class);

            }
            if (oldVersion == 3){
                RealmObjectSchema courseMasterSchema = schema.e("CourseMaster")
                        .b("ClassName", String.class)
                        .b("StudLock", String.class)
                        .b("DateTimeStamp", String.class);
            }

            if (oldVersion == 5){

              RealmObjectSchema rndClassSchema =  schema.e("RNDClass");
                rndClassSchema.b("TestTYpe",String.class);
                rndClassSchema.c("nSeq");

              RealmObjectSchema tmpDateSchema = schema.e("TmpDate");
              tmpDateSchema.b("TestFlag",String.class);
              tmpDateSchema.c("StartDate");
              tmpDateSchema.c("EndDate");

              RealmObjectSchema studentDetailsModelSchema = schema.e("StrudentDetailsModel");
              studentDetailsModelSchema.c("strDate");

              RealmObjectSchema graphRealm = schema.d("GraphRealm");
              if(graphRealm ==null){
                  RealmObjectSchema graphRealm1 = schema.d("GraphRealm");
              }

              graphRealm.b("UserName",String.class);
              graphRealm.b("unicclassName",String.class);
              graphRealm.b("CourseName",String.class);
              graphRealm.b("Batch",String.class);
              graphRealm.b("Branch",String.class);
              graphRealm.b("div",String.class);

              graphRealm.b("subdiv",String.class);
              graphRealm.b("subject",String.class,e_2.INDEXED);
              graphRealm.b("chapter",String.class, e_2.INDEXED);
              graphRealm.b("type",String.class, e_2.INDEXED);
              graphRealm.b("test_id",String.class);
              graphRealm.b("percentage",String.class);
              graphRealm.b("AssignmentDate",String.class, e_2.INDEXED);
              graphRealm.b("PatternName",String.class);
              graphRealm.b("strclass",String.class);
              graphRealm.b("stage",String.class);
              graphRealm.b("assignment_assignDate",String.class);
              graphRealm.b("assignmentType",String.class);


              RealmObjectSchema tmpDayProgramSchema = schema.e("TmpDayProgram");
              tmpDayProgramSchema.b("SolutionTime",String.class);
              tmpDayProgramSchema.b("SolutionDate",String.class);

              RealmObjectSchema indexModelsSchema = schema.e("IndexModels");
              indexModelsSchema.t("ShortName");
              indexModelsSchema.t("Theory");
              indexModelsSchema.t("Problem");
              indexModelsSchema.t("SingleCorrect");
              indexModelsSchema.t("MultipleCorrect");
              indexModelsSchema.t("Reasoning");
              indexModelsSchema.t("MatrixMatch");
              indexModelsSchema.t("Comprehension");
              indexModelsSchema.t("IntAns");
              indexModelsSchema.t("Subjectwise");
              indexModelsSchema.t("isSave");
              indexModelsSchema.t("NEET");
              indexModelsSchema.t("JEEMain");
              indexModelsSchema.t("JEEAdv");
              indexModelsSchema.t("MHTCET");
              indexModelsSchema.t("nSeq");
              indexModelsSchema.t("nRnd");
              indexModelsSchema.t("LastUnlockDate");
              indexModelsSchema.t("LastPosition");
              indexModelsSchema.t("UserName");
              indexModelsSchema.t("Selected");
              indexModelsSchema.t("SingleTheoryLastUnlockDate");
              indexModelsSchema.t("SingleNumLastUnlockDate");
              indexModelsSchema.t("MultipleTheoryUnlockDate");
              indexModelsSchema.t("MultipleNumUnlockDate");
              indexModelsSchema.t("ReasoningLastUnlockDate");
              indexModelsSchema.t("MatrixLastUnlockDate");
              indexModelsSchema.t("ComprehensionLastUnlockDate");
              indexModelsSchema.t("IntegerLastUnlockDate");
              indexModelsSchema.t("IsHide");



           }

           if (oldVersion == 6){
               RealmObjectSchema tmpDayProgramSchema = schema.e("TmpDayProgram");
               tmpDayProgramSchema.b("PatternName",String.class,e_2.INDEXED);
               tmpDayProgramSchema.b("TotalTime",String.class);
               tmpDayProgramSchema.c("subjectNames");

           }
           if (oldVersion == 7){
               RealmObjectSchema tmpDayProgramSchema = schema.e("TmpDayProgram");
               tmpDayProgramSchema.b("solutionFlag",String.class);
           }
           if (oldVersion == 8){
               RealmObjectSchema tmpDayProgramSchema = schema.e("TmpDayProgram");
               tmpDayProgramSchema.b("Username",String.class);

               RealmObjectSchema RNDClass = schema.e("RNDClass");
               RNDClass.b("qType",String.class,e_2.INDEXED);
           }

        } catch (Exception e) {
            throw e;
        }
    }


}
